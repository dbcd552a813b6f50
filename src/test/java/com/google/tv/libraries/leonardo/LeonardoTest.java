/*
 * Exercises the Leonardo drawing library under Robolectric: a view whose resize hook records its
 * size, scale, alpha, frame, stack and viewport-list elements, transitions, delayed tasks and
 * image loading. Time moves only when a test idles the paused main looper, so animations, deferred
 * callbacks and copying of dirty elements to their GL mirrors happen at those points. Callbacks
 * append strings to the shared events list, and comparing that list checks both which callbacks
 * ran and their order. Several tests read the GL-side elements directly to see what was copied
 * across.
 */
package com.google.tv.libraries.leonardo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;
import com.google.tv.libraries.leonardo.impl.gl.GLScaleElement;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeonardoTest {

  /**
   * Filled by the callbacks each test overrides; JUnit makes a new test instance per method, so
   * every test starts with it empty.
   */
  private final List<String> events = new ArrayList<String>();
  private Activity activity;
  private Leonardo leonardo;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Each resize appends "resize WxH" with the view's size at that moment.
    leonardo = new Leonardo(activity) {
      @Override protected void onResize() {
        events.add("resize " + view().getWidth() + "x" + view().getHeight());
      }
    };
  }

  /**
   * Advances the main looper's clock by the given milliseconds and runs every task due by then.
   */
  private static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * A blank ARGB bitmap of the given size wrapped as an ImageElement, the simplest child to hang
   * under other elements.
   */
  private ImageElement imageElement(int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    return new ImageElement(new Images.FromBitmap(leonardo.context(), bitmap));
  }

  @Test
  public void viewCallsOnResizeWhenLaidOut() {
    FrameLayout frame = new FrameLayout(activity);
    activity.setContentView(frame);
    frame.addView(leonardo.view(), new FrameLayout.LayoutParams(200, 100));
    // Running the looper lets layout happen; exactly one resize is expected, at the 200x100 size
    // of the layout params.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("resize 200x100"), events);
  }

  @Test
  public void transitionReachesTargetThenCallsOnFinish() {
    ScaleElement scale = new ScaleElement(imageElement(2, 2));
    leonardo.setContentElement(scale);
    Transition transition = new Transition(leonardo.context()) {
      @Override protected void onFinish() { events.add("finish"); }
    };
    // The test treats this as 0.4 seconds: after 200 ms the animation is mid-way, and after 500 ms
    // in all it has ended.
    transition.setDuration(0.4f);
    scale.setScaleAnimation(transition);
    scale.setScale(2);
    idleFor(200);
    // Mid-way, the animated value lies strictly between the start and the target of 2.
    assertTrue(transition.currentValue(scale.scale) > 0 && transition.currentValue(2) < 2);
    GLScaleElement glScale = (GLScaleElement) scale.glElement();
    // The GL mirror already holds the target value and carries the transition's GL animation
    // beside it.
    assertEquals(2, glScale.scale, 0);
    assertSame(transition.glAnimation(), glScale.scaleAnimation);
    // onFinish must not have fired before the end.
    assertTrue(events.isEmpty());
    idleFor(300);
    assertEquals(2, transition.currentValue(scale.scale), 0);
    assertEquals(List.of("finish"), events);
  }

  @Test
  public void removingAnAnimationMakesChangesJumpWithoutFinish() {
    AlphaElement alpha = new AlphaElement(imageElement(2, 2));
    Transition transition = new Transition(leonardo.context()) {
      @Override protected void onFinish() { events.add("finish"); }
    };
    alpha.setAlphaAnimation(transition);
    alpha.setAlpha(0);
    // With the animation detached before the second change, 0.5 is reported at once and no finish
    // callback comes, even a full second later.
    alpha.setAlphaAnimation(null);
    alpha.setAlpha(0.5f);
    assertEquals(0.5f, transition.currentValue(0.5f), 0);
    idleFor(1000);
    assertTrue(events.isEmpty());
  }

  @Test
  public void delayedTaskRunsOnceAndNotAfterCancel() {
    // Constructing the task schedules it; this one is never cancelled, so no reference is kept.
    new DelayedTask(leonardo.context(), 0.5f) {
      @Override protected void execute() { events.add("run"); }
    };
    DelayedTask cancelled = new DelayedTask(leonardo.context(), 0.5f) {
      @Override protected void execute() { events.add("cancelled run"); }
    };
    // At 400 ms neither 0.5 s task has run, and cancelling now must keep the second from ever
    // running.
    idleFor(400);
    cancelled.cancel();
    assertTrue(events.isEmpty());
    idleFor(2000);
    assertEquals(List.of("run"), events);
  }

  @Test
  public void viewportChangeSelectsTheItemsDrawn() {
    // Three items, each 100 units tall and stacked vertically, each holding a 10x5 frame 10 units
    // right of the previous one, so the last drawn frame tells which item was drawn last.
    ViewportListElement list = new ViewportListElement(leonardo.context());
    for (int i = 0; i < 3; i++) {
      FrameElement frame = new FrameElement(imageElement(2, 2));
      frame.setFrameLeftTopRightBottom(i * 10, 0, i * 10 + 10, 5);
      ViewportListElement.Item item = new ViewportListElement.Item(list, frame);
      item.setBoundingTop(i * 100);
      item.setBoundingBottom(i * 100 + 100);
      list.addChildLast(item);
    }
    leonardo.setContentElement(new StackElement(list, new StackElement(leonardo.context())));
    list.setViewportTop(0);
    list.setViewportBottom(100);
    // The renderer's frame object is read once; the test expects drawFrame to update this same
    // object in place.
    RectF lastDrawn = leonardo.glLeonardo().context.renderer.frame;
    // Idling lets the viewport change reach the GL side before drawFrame is called directly.
    idleFor(10);
    leonardo.glLeonardo().drawFrame();
    assertEquals(new RectF(0, 0, 10, 5), lastDrawn);
    // Viewport 150 to 300 overlaps items 1 (100 to 200) and 2 (200 to 300); the last frame drawn
    // is item 2's, from x 20 to 30.
    list.setViewportTop(150);
    list.setViewportBottom(300);
    idleFor(10);
    leonardo.glLeonardo().drawFrame();
    assertEquals(new RectF(20, 0, 30, 5), lastDrawn);
  }

  @Test
  public void childListKeepsOrderAndIgnoresRemovingANonChild() {
    StackElement stack = new StackElement(leonardo.context());
    ImageElement a = imageElement(2, 2);
    ImageElement b = imageElement(2, 2);
    ImageElement c = imageElement(2, 2);
    stack.addChildLast(c);
    // Inserting in front of c each time gives the order a, b, c.
    stack.addChildBefore(a, c);
    stack.addChildBefore(b, c);
    // Removing b a second time, when it is no longer a child, must be ignored.
    stack.removeChild(b);
    stack.removeChild(b);
    assertTrue(stack.containsChild(a) && stack.containsChild(c) && !stack.containsChild(b));
    // The changes mark the stack dirty until the looper runs; afterwards the GL stack's sibling
    // links read a then c.
    assertTrue(stack.isDirty);
    idleFor(10);
    assertFalse(stack.isDirty);
    GLElementWithChildren glStack = (GLElementWithChildren) stack.glElement();
    assertSame(a.glElement(), glStack.firstChild);
    assertSame(c.glElement(), glStack.firstChild.nextSibling);
    assertSame(c.glElement(), glStack.lastChild);
  }

  @Test
  public void bitmapImageIsLoadedAtOnceAndCallsOnLoadLater() {
    // The bitmap loads at once, so state, width and height are ready right after construction, but
    // onLoad and then the listener are delivered only when the looper runs.
    Image image = new Images.FromBitmap(leonardo.context(),
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)) {
      @Override protected void onLoad() { events.add("load " + state()); }
    };
    new Image.Listener(image) {
      @Override protected void onLoad() { events.add("listener"); }
    };
    assertEquals(Image.State.LOADED, image.state());
    assertEquals(30, image.width());
    assertEquals(20, image.bitmapHeight());
    assertTrue(events.isEmpty());
    idleFor(10);
    assertEquals(List.of("load LOADED", "listener"), events);
  }

  @Test
  public void unreachableUrlCallsOnErrorOnTheMainThread() throws Exception {
    // A file URL with nothing behind it; the error is expected on the main thread even though
    // loading happens elsewhere.
    new Images.FromURL(leonardo.context(), new URL("file:/nonexistent/leonardo-test.png")) {
      @Override protected void onError() {
        events.add("error main=" + (Looper.myLooper() == Looper.getMainLooper()));
      }
    };
    assertTrue(events.isEmpty());
    // Up to 200 rounds of a real 10 ms sleep, giving the loading thread time, then an idle of the
    // main looper to deliver what it posted.
    for (int i = 0; i < 200 && events.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(List.of("error main=true"), events);
  }
}
