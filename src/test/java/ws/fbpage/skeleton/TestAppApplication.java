package ws.fbpage.skeleton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it. That host has none of Fresco's native libraries: SoLoader is
 * put in its test mode before the app's own start-up runs, and Fresco is then set up again to
 * keep images in Java memory.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, whose Fresco.initialize would otherwise load native
        // code.
        SoLoader.setInTestMode();
        super.onCreate();

        // A second initialize replaces the first pipeline with one that avoids native code.
        Fresco.initialize(this,
            ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
