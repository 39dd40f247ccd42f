package kr.co.sysavan.sspatcher;

public interface PairChecker {
    /**
     * Checks a file pair, asset against local.
     */
    boolean check(String pathInAsset, String pathInLocal);
}
