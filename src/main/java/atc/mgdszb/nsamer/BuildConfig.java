package atc.mgdszb.nsamer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
