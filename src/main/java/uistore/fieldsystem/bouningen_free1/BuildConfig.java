package uistore.fieldsystem.bouningen_free1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
