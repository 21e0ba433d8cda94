/*
 * dispose is the whole contract a screen relies on to end its presenter's work.
 */
package base;

/**
 * What every presenter offers its screen: dispose() stops the loads still in flight and lets go of
 * the view, so late results find no view to update.
 */
public interface BasePresenter {
    void dispose();
}
