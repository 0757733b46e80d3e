/*
 * Holds a native address as an opaque handle; getCPtr reads it back and returns 0 when the handle
 * is null or was built with the no-argument constructor.
 */
package com.badlogic.gdx.physics.bullet.extras;

public class SWIGTYPE_p_btGeneric6DofSpring2Constraint {
  private long swigCPtr;

  protected SWIGTYPE_p_btGeneric6DofSpring2Constraint(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_btGeneric6DofSpring2Constraint() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_btGeneric6DofSpring2Constraint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
