package app.session;

import app.config2.HomeIconConfig;
import app.config2.HomeIconConfig2;
import app.config2.HomeIconModel;
import app.config2.Prod2HomeIcon;

import java.util.List;

/**
 * Reads the home-icon config (the main screen's floating button) into one flat HomeIconModel.
 * The floating button uses the shared one.
 */
public final class TextHelper {
    private static TextHelper resourceInstance;

    public static synchronized TextHelper getResourceInstance() {
        if (resourceInstance == null) {
            resourceInstance = new TextHelper();
        }
        return resourceInstance;
    }

    /**
     * The config's effective section (HomeIconConfig.getEffectiveIcon): the first "prod-2" entry
     * when that list has any, else the "prod" section; a config with neither gives a model with
     * every flag off.
     */
    public static HomeIconModel convertToInfo(HomeIconConfig config) {
        Object icon = config.getEffectiveIcon();
        HomeIconModel model = new HomeIconModel();
        if (icon instanceof List) {
            Prod2HomeIcon entry = (Prod2HomeIcon) ((List) icon).get(0);
            model.needAppInternalLauncher = entry.getNeedAppInternalLauncher();
            model.needLauncher = entry.getNeedLauncher();
            model.banner = entry.getBanner();
            model.needBanner = entry.getNeedBanner();
            model.androidSupportedVersion = entry.getAndroidSupportedVersion();
            model.iOSSupportedVersion = entry.getIOSSupportedVersion();
            model.domainUrl = entry.getDomainUrl();
            model.jwtSecret = entry.getJwtSecret();
            model.isNormeVexUrl = entry.isNormeVexUrl();
            model.audioDownloadVersionCheckUrl = entry.getAudioDownloadVersionCheckUrl();
            model.appInternal = entry.getAppInternal();
            model.launcher = entry.getLauncher();
            model.audioDownloadUrl = entry.getAudioDownloadUrl();
            return model;
        }
        if (icon instanceof HomeIconConfig2) {
            HomeIconConfig2 prod = (HomeIconConfig2) icon;
            model.needLauncher = prod.getNeedLauncher();
            model.banner = prod.getBanner();
            model.needBanner = prod.getNeedBanner();
            model.domainUrl = prod.getDomainUrl();
            model.jwtSecret = prod.getJwtSecret();
            model.isNormeVexUrl = prod.isNormeVexUrl();
            model.audioDownloadVersionCheckUrl = prod.getAudioDownloadVersionCheckUrl();
            model.launcher = prod.getLauncher();
            model.audioDownloadUrl = prod.getAudioDownloadUrl();
        }
        return model;
    }
}
