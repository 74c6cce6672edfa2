/*
 * Gson-mapped holder for a remote configuration object: each private field is filled from the JSON
 * key named in its @SerializedName annotation, and the class exposes only getters and a toString,
 * so values can be read but not changed after parsing.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeIconConfig2 {

	@SerializedName("audioDownloadVersionCheckURL")
	private String audioDownloadVersionCheckUrl;

	/**
	 * Kept as an int flag rather than a boolean, so a key missing from the JSON leaves it at 0;
	 * needBanner below behaves the same way.
	 */
	@SerializedName("needLauncher")
	private int needLauncher;

	@SerializedName("banner")
	private Banner banner;

	@SerializedName("needBanner")
	private int needBanner;

	@SerializedName("domainURL")
	private String domainUrl;

	@SerializedName("JWTSecret")
	private String jwtSecret;

	@SerializedName("audioDownloadURL")
	private String audioDownloadUrl;

	@SerializedName("launcher")
	private List<LauncherSpec> launcher;

	/**
	 * Declared as a boolean, unlike the two int flags, and it stays false when the key is missing.
	 */
	@SerializedName("isNormeVexUrl")
	private boolean normeVexUrl;

	public final String getAudioDownloadUrl() {
		return audioDownloadUrl;
	}

	public final String getAudioDownloadVersionCheckUrl() {
		return audioDownloadVersionCheckUrl;
	}

	public final Banner getBanner() {
		return banner;
	}

	public final String getDomainUrl() {
		return domainUrl;
	}

	public final String getJwtSecret() {
		return jwtSecret;
	}

	/**
	 * Returns the list as a raw type, so callers must cast its elements back to LauncherSpec; it
	 * is null when the JSON has no launcher key.
	 */
	public final List getLauncher() {
		return launcher;
	}

	public final int getNeedBanner() {
		return needBanner;
	}

	public final int getNeedLauncher() {
		return needLauncher;
	}

	public final boolean isNormeVexUrl() {
		return normeVexUrl;
	}

	@Override
	public final String toString() {
		// The label reads ProdHomeIcon rather than the class name, and every field, including the
		// JWTSecret value, is printed.
		return "ProdHomeIcon{" +
				"audioDownloadVersionCheckURL = '" + audioDownloadVersionCheckUrl + '\'' +
				",needLauncher = '" + needLauncher + '\'' +
				",banner = '" + banner + '\'' +
				",needBanner = '" + needBanner + '\'' +
				",domainURL = '" + domainUrl + '\'' +
				",jWTSecret = '" + jwtSecret + '\'' +
				",audioDownloadURL = '" + audioDownloadUrl + '\'' +
				",launcher = '" + launcher + '\'' +
				",isNormeVexUrl = '" + normeVexUrl + '\'' +
				"}";
	}
	
}
