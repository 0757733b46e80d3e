/*
 * Holds a native address as an opaque handle; getCPtr reads it back, giving 0 for a null handle or
 * one built without an address.
 */
package com.badlogic.gdx.physics.bullet.extras;

public class SWIGTYPE_p_btGearConstraint {
  private long swigCPtr;

  protected SWIGTYPE_p_btGearConstraint(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_btGearConstraint() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_btGearConstraint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
