// Stand-in for CameraX Camera: the camera a set of use cases is bound to.
package androidx.camera.core;

public interface Camera {}
