/*
 * Maps an image request's cache type to the worker that loads it: type 1 gets the contact-portrait
 * worker, 12 the Bing-image worker and 11 the channel-portrait worker. The chosen worker is given
 * the request data before it is returned.
 */
package com.normevex.jiochatapp.common;

import com.normevex.jiochatapp.cache.cacheworker.GetHttpRequestBingImageWorker;
import com.normevex.jiochatapp.cache.cacheworker.GetHttpRequestChannelPortraitWorker;
import com.normevex.jiochatapp.cache.cacheworker.RCSContactPortraitWorker;
import com.normevex.jiochatapp.cache.image.CacheWorker;
import com.normevex.jiochatapp.cache.image.ImageCacheFactory;
import com.normevex.jiochatapp.cache.image.ImageData;

public class ContactImageCacheFactory implements ImageCacheFactory {

  @Override
  public CacheWorker getWorker(ImageData data) {
    CacheWorker worker = null;
    switch (data.getCacheType()) {
    case 1: // contact portrait
      worker = new RCSContactPortraitWorker();
      break;

    case 12: // Bing image
      worker = new GetHttpRequestBingImageWorker();
      break;

    case 11: // channel portrait
      worker = new GetHttpRequestChannelPortraitWorker();
      break;
    }
    // Any other cache type leaves worker null and null is returned, so callers must handle
    // unsupported types.
    if (null != worker) {
      worker.setImageData(data);
    }

    return worker;
  }

}
