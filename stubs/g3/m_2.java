// Stand-in for the ads SDK's reward listener (the SDK is not served here).
package g3;

public interface m_2 {
    /** The user earned the reward. */
    void a();
}
