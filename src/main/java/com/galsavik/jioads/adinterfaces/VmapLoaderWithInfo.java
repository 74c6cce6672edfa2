package com.galsavik.jioads.adinterfaces;

/**
 * Holds a VMAP loader together with its VMAP info.
 */
public final class VmapLoaderWithInfo implements AdViewMarker {
    public final JioVmapAdsLoader loader;
    public final JioVmapAdsLoader.VMAPInfoWithID vmapInfo;

    public VmapLoaderWithInfo(JioVmapAdsLoader loader, JioVmapAdsLoader.VMAPInfoWithID vmapInfo) {
        this.loader = loader;
        this.vmapInfo = vmapInfo;
    }
}
