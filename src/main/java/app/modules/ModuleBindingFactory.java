/*
 * A javax.inject Provider whose get() builds a new CameraX use case on every call, picked by the
 * index fixed at construction: 0 gives a Preview, 1 an ImageCapture, and any other index throws an
 * AssertionError that carries the index.
 */
package app.modules;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import javax.inject.Provider;

/** Builds the camera use case selected by its index: 0 the preview, 1 the image capture. */
public final class ModuleBindingFactory implements Provider {
    public final AppModule module;
    public final int index;

    public ModuleBindingFactory(AppModule module, int index) {
        this.module = module;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 0:
                return new Preview.Builder().build();
            case 1:
                return new ImageCapture.Builder().build();
            default:
                throw new AssertionError(index);
        }
    }
}
