/*
 * Carries decode state across suspensions: the options, source, width, height and MIME type stay
 * in fields while EscortMembersFactory.decode is paused.
 */
package image.codec;

import android.graphics.BitmapFactory;

import decoding.EscortMembersFactory;

import suspending.ContinuationImpl;

public final class ImageDecodeContinuation extends ContinuationImpl {
    public final EscortMembersFactory decoder;
    public BitmapFactory.Options options;
    public Object result;
    public int state;
    public EscortMembersFactory source;
    public int width;
    public int height;
    public String mimeType;

    public ImageDecodeContinuation(EscortMembersFactory decoder, ContinuationImpl completion) {
        super(completion);
        this.decoder = decoder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and re-enters decode with placeholder arguments, returning
        // its value directly, whether that is the suspension marker or the final result.
        this.state |= Integer.MIN_VALUE;
        return decoder.decode(null, 0, 0, this);
    }
}
