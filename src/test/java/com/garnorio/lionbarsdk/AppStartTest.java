package com.garnorio.lionbarsdk;

import static org.junit.Assert.assertTrue;

import com.garnorio.lionbarsdk.utils.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the manifest's application makes the cache folders and initialises the image loader. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationMakesCacheFoldersAndInitialisesImageLoader() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaiduPushApplication);
        assertTrue(new File(Constants.picPath).isDirectory());
        assertTrue(new File(Constants.sdCardPath).isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
