package com.google.tv.libraries.leonardo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kinds of {@link Image}.
 */
public final class Images {

  private Images() {}

  /**
   * A copy of a laid-out view, drawn at once on the calling thread.
   */
  public static class FromView extends Image {
    public FromView(LeonardoContext context, View view) {
      super(context);
      // A bitmap cannot be empty.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
          Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
      // The view is drawn at its current size; a width or height of 0 gives 1 pixel.
      view.draw(new Canvas(bitmap));
      loadLater(this, bitmap);
    }
  }

  public static class FromBitmap extends Image {
    public FromBitmap(LeonardoContext context, Bitmap bitmap) {
      super(context);
      loadLater(this, bitmap);
    }
  }

  public static class FromBitmapResource extends Image {
    public FromBitmapResource(LeonardoContext context, int resId) {
      super(context);
      // decodeResource returns null when the resource cannot be decoded, and the image then fails.
      loadLater(this, BitmapFactory.decodeResource(
          context.androidContext().getResources(), resId));
    }
  }

  /**
   * An image downloaded off the main thread; the download starts in a later turn of the main
   * looper.
   */
  public static class FromURL extends Image {
    private static final int TIMEOUT_MILLIS = 20000;
    /**
     * Two daemon threads are shared by all URL images, so they never keep the process alive;
     * further downloads wait in the queue.
     */
    private static final ExecutorService downloads = Executors.newFixedThreadPool(2, runnable -> {
      Thread thread = new Thread(runnable, "Images.FromURL");
      thread.setDaemon(true);
      return thread;
    });

    private final URL url;

    public FromURL(LeonardoContext context, URL url) {
      super(context);
      this.url = url;
      // Posted, so a subclass constructor finishes before the overridable startLoadingBitmap runs.
      post(this::startLoadingBitmap);
    }

    protected void startLoadingBitmap() {
      downloads.execute(() -> {
        Bitmap bitmap = download();
        // Back on the main thread before the image's state or callbacks are touched.
        post(() -> loadNow(this, bitmap));
      });
    }

    private Bitmap download() {
      try {
        URLConnection connection = url.openConnection();
        // Each limit is 20 seconds; the read timeout applies to each read, not to the whole
        // download.
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try (InputStream in = connection.getInputStream()) {
          return BitmapFactory.decodeStream(in);
        }
      } catch (IOException e) {
        // A failed connection gives null, as undecodable data does, and the image then fails.
        return null;
      }
    }
  }

  /**
   * Loads {@code image} at once, and calls its callbacks in a later turn of the main looper.
   */
  private static void loadLater(Image image, Bitmap bitmap) {
    if (bitmap != null) {
      image.setBitmap(bitmap);
      // Posted, so the callbacks come after the constructor returns and listeners built right
      // after it are called.
      image.post(image::notifyLoad);
    } else {
      image.post(image::fail);
    }
  }

  /**
   * Runs on the main thread already, so the callbacks come at once.
   */
  private static void loadNow(Image image, Bitmap bitmap) {
    if (bitmap != null) {
      image.setBitmap(bitmap);
      image.notifyLoad();
    } else {
      image.fail();
    }
  }
}
