/*
 * Robolectric test that starts the manifest's application and checks what it prepares before any
 * screen opens. That means the two cache folders on storage and a ready image loader whose disc
 * cache is limited in size.
 */
package com.garnorio.lionbarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnorio.lionbarsdk.utils.Constants;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.LimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application makes the cache folders and initialises the image loader. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationMakesCacheFoldersAndInitialisesImageLoader() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaiduPushApplication);
        assertTrue(new File(Constants.picPath).isDirectory());
        assertTrue(new File(Constants.sdCardPath).isDirectory());
        // isInited only reports true after the singleton has been configured.
        assertTrue(ImageLoader.getInstance().isInited());
        // the disc cache keeps to its size limit and names files with the md5 generator
        DiscCacheAware discCache = ImageLoader.getInstance().getDiscCache();
        assertTrue(discCache instanceof LimitedDiscCache);
        // The cache file for a url is the md5 generator's name for it inside Constants.picPath, so
        // the cache lives in that folder.
        assertEquals(new File(Constants.picPath, new Md5FileNameGenerator().generate("http://a/1.png")), discCache.get("http://a/1.png"));
    }
}
