// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here:
// blends two ARGB colours channel by channel.
package net.lucode.hackware.magicindicator.buildins;

public class ArgbEvaluatorHolder {
    public static int eval(float fraction, int startValue, int endValue) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startValue >>> shift) & 0xff;
            int end = (endValue >>> shift) & 0xff;
            // Rounds each channel; the library truncates it instead.
            result |= (Math.round(start + (end - start) * fraction) & 0xff) << shift;
        }
        return result;
    }
}
