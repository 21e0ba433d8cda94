// Stand-in for Facebook's CallbackManager (renamed k4.m_2), see z4.d_2.
package k4;

public interface m_2 {
}
