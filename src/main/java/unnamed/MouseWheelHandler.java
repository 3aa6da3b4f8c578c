/*
 * Collects mouse wheel rotation from AWT events and hands it to pollers. mouseWheelMoved gives the
 * client callbacks the first look at each event and adds its rotation to accumulatedRotation
 * unless the event was consumed. Each take method returns the scaled total and resets it to zero.
 * The register and detach methods add this listener to, or remove it from, a given component.
 * Every method touching the counter is synchronized on the handler, so event delivery and polling
 * never interleave.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSMouseWheelHandler;

public final class MouseWheelHandler implements MouseWheel, MouseWheelListener, RSMouseWheelHandler {
  /**
   * Running rotation total, stored multiplied by a constant; the take methods read it and reset
   * it.
   */
  int accumulatedRotation = 0;

  void unregisterWheel(Component component) {
    component.removeMouseWheelListener(this);
  }

  void detachWheel(Component component) {
    component.removeMouseWheelListener(this);
  }

  void detachWheelChecked(Component component, int guard) {
    try {
      component.removeMouseWheelListener(this);
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, "ae.aw(" + ')');
    }
  }

  @Override
  public synchronized void mouseWheelMoved(MouseWheelEvent event) {
    // The event returned by the callbacks, not the original one, is the one checked and
    // accumulated.
    MouseWheelEvent consumed = ((RSClient)ClientHolder.instance).getCallbacks().mouseWheelMoved(event);
    if(!consumed.isConsumed()) {
      copy$mouseWheelMoved(consumed);
    }
  }

  @Override
  public synchronized int takeRotation() {
    // The read and the reset to zero happen under one lock, so rotation arriving between them is
    // not lost; every take variant behaves the same way.
    int rotation = 1176667043 * this.accumulatedRotation;
    this.accumulatedRotation = 0;
    return rotation;
  }

  void registerWheel(Component component) {
    component.addMouseWheelListener(this);
  }

  @Override
  public synchronized int takeRotationAt(int guard) {
    try {
      int rotation = 1176667043 * this.accumulatedRotation;
      this.accumulatedRotation = 0;
      return rotation;
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, "ae.al(" + ')');
    }
  }

  void registerWheelChecked(Component component, int guard) {
    try {
      component.addMouseWheelListener(this);
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, "ae.aq(" + ')');
    }
  }

  @Override
  public synchronized int takeRotationA() {
    int rotation = 1176667043 * this.accumulatedRotation;
    this.accumulatedRotation = 0;
    return rotation;
  }

  @Override
  public synchronized int takeRotationB() {
    int rotation = 1176667043 * this.accumulatedRotation;
    this.accumulatedRotation = 0;
    return rotation;
  }

  @Override
  public synchronized int takeRotationC() {
    int rotation = 1176667043 * this.accumulatedRotation;
    this.accumulatedRotation = 0;
    return rotation;
  }

  @Override
  public synchronized int takeRotationD() {
    int rotation = 1176667043 * this.accumulatedRotation;
    this.accumulatedRotation = 0;
    return rotation;
  }

  @Override
  public synchronized int takeRotationE() {
    int rotation = 1176667043 * this.accumulatedRotation;
    this.accumulatedRotation = 0;
    return rotation;
  }

  MouseWheelHandler() {
  }

  public synchronized void copy$mouseWheelMoved(MouseWheelEvent event) {
    try {
      // The int addition wraps on overflow rather than failing.
      this.accumulatedRotation += event.getWheelRotation() * 1718601739;
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, "ae.mouseWheelMoved(" + ')');
    }
  }
}
