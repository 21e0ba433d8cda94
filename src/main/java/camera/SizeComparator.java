/*
 * Orders sizes by one strategy's score against a fixed target, highest first, so sorting preview
 * sizes puts the best match at index 0.
 */
package camera;

import imaging.Size;

import java.util.Comparator;

/**
 *  Comparator ordering preview sizes from the best score to the worst
 */
public final class SizeComparator implements Comparator
{

    public final PreviewSizeStrategy strategy;
    public final Size target;

    public SizeComparator(PreviewSizeStrategy strategy, Size target)
    {
        this.strategy = strategy;
        this.target = target;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        // This is a raw Comparator, so any element that is not a Size throws ClassCastException
        // here.
        Size leftSize = (Size) lhs;
        Size rightSize = (Size) rhs;

        // Scores are recomputed on every comparison rather than cached.
        float leftScore = strategy.score(leftSize, this.target);
        float rightScore = strategy.score(rightSize, this.target);

        // Sort in reverse
        return Float.compare(rightScore, leftScore);
    }
}
