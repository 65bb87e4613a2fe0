/*
 * Asserts nothing, so it is a runnable example rather than a check. The finally block stops the
 * server even when launching or drawing throws, which frees port 8080 for the next run.
 */
package my.solvilin.ihadir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import schoolserver.SchoolServer;

/**
 * The start example (README): starts the school server replacement on 8080, launches the app under
 * Robolectric as its host, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start(8080);
        try {
            AppHost host = new AppHost();
            host.launch(main.class);
            View root = host.top().getWindow().getDecorView();
            System.out.println("On screen: " + AppHost.texts(root));
            // The bitmap takes the decor view's laid-out size. A zero width or height would make
            // createBitmap throw. NATIVE graphics mode is what makes draw produce real pixels.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            // The target directory must already exist, or FileOutputStream throws. PNG is
            // lossless, so the quality of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the window: target/start.png");
        } finally {
            server.stop();
        }
    }
}
