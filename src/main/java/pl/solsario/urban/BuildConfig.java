package pl.solsario.urban;

public final class BuildConfig {
	  public final static boolean DEBUG = true;
}
