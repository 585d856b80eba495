/*
 * The kind field picks among roles that share four Object slots. One is a queue that shows one
 * timed record at a time through the main looper. Another copies code points out of a metadata
 * list. A third is a wrapper whose toString comes from a MultiplexedHandler, and the last is a
 * builder that checks three required values. In the queue, pending holds the next record and
 * current the shown one. lock guards pausing and restoring, and the handler both delays timeouts
 * and cancels them by record token. build reads its slots without checking kind.
 */
package app.db.query;

import A8.l0;

import C.x_2;

import M1.E_2;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Range;
import android.util.Size;

import androidx.emoji2.text.s_2;
import androidx.emoji2.text.v_2;

import app.core3.MultiplexedHandler;

import app.locale.StringListConverter;

import callbacks.MainThreadCallback;

import com.talrador.baseapp.Repository.database.AppDB_Impl;

import java.nio.ByteBuffer;

/**
 * Library roles that R8 merged into MediaRoomTransaction: the Material snackbar queue (kind 2), the
 * emoji2 metadata repository (kind 3), a delegating wrapper (kind 4) and the CameraX stream-spec
 * builder. No app code calls them (the real Material, emoji2 and CameraX are used); moved here
 * unchanged and kept out of the build (see README "Out of the build").
 *
 * Shared holder whose fields are used differently depending on
 * {@code kind}: DAO wiring (0), snackbar queue (2), emoji metadata
 * (3) and a delegating wrapper (4).
 */
public final class MediaRoomTransactionInternals  {
    /**
     * Only getInstance assigns this, and it always creates a kind 2 instance.
     */
    public static MediaRoomTransactionInternals instance;
    public final int kind;
    public Object handler;
    public Object lock;
    public Object pending;
    public Object current;

    /**
     * Only kind 2 creates a lock and a main-looper handler here. Other kinds leave every field
     * null.
     */
    public MediaRoomTransactionInternals(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.lock = new Object();
                // A main-looper Handler delivers timeout messages on the main thread, whatever
                // thread scheduled them.
                this.handler = new Handler(Looper.getMainLooper(), new MainThreadCallback(this, 1));
                return;
            default:
                return;
        }
    }

    /**
     * Kind 4 stores the caller in pending, and toString delegates to it.
     */
    public MediaRoomTransactionInternals(MultiplexedHandler caller, Object lock, Object outgoing, Object[] path) {
        this.kind=4;
        this.pending=caller;
        this.lock=lock;
        this.handler=outgoing;
        this.current=path;
    }

    /**
     * Metadata role: pending keeps the typeface, lock the metadata list, handler a char array with
     * room for each entry's code point, and current an s_2 created with 1024 to which every entry
     * is added.
     */
    public MediaRoomTransactionInternals(final Typeface typeface, final e2.b_2 metadataList) {
        this.kind = 3;
        this.pending = typeface;
        this.lock = metadataList;
        this.current = new s_2(1024);
        // Field 6 is a vector. An offset of 0 means the field is absent, and the count becomes 0.
        // Otherwise an int at start gives the vector's relative position, and the first int there
        // is its length.
        final int offset = metadataList.a(6);
        int int1;
        if (offset != 0) {
            final int start = offset + metadataList.a;
            // For example, with start 40 and the int there 8, the vector sits at 48, and the int
            // at 48 is the entry count.
            final int vector = ((ByteBuffer) metadataList.d).getInt(start) + start;
            int1 = ((ByteBuffer) metadataList.d).getInt(vector);
        }
        else {
            int1 = 0;
        }
        // Two chars per entry, so every code point fits at index i * 2, even one that needs a
        // surrogate pair. For example, 10 entries give 20 chars.
        this.handler = new char[int1 * 2];
        // This is read the same way as above, so n2 always equals int1.
        final int offset2 = metadataList.a(6);
        int n2;
        if (offset2 != 0) {
            final int start = offset2 + metadataList.a;
            final int vector = ((ByteBuffer) metadataList.d).getInt(start) + start;
            n2 = ((ByteBuffer) metadataList.d).getInt(vector);
        }
        else {
            n2 = 0;
        }
        // Entry i puts its code point at char index i * 2, is checked for a positive length and is
        // then added to current.
        for (int i = 0; i < n2; ++i) {
            final v_2 metadata = new v_2(this, i);
            final E_2 codepointItem = metadata.b();
            final int codepointOffset = codepointItem.a(4);
            // A missing codepoint field yields 0.
            final int codepoint = codepointOffset != 0
                    ? ((ByteBuffer) codepointItem.d).getInt(codepointOffset + codepointItem.a) : 0;
            // toChars writes one char for a BMP code point, leaving the second slot as 0, or two
            // chars for a supplementary one. It throws IllegalArgumentException for a value that
            // is not a valid code point. Entry 3 starts at index 6.
            Character.toChars(codepoint, (char[]) this.handler, i * 2);
            final E_2 lengthItem = metadata.b();
            final int lengthOffset = lengthItem.a(16);
            int int2;
            if (lengthOffset != 0) {
                final int start = lengthOffset + lengthItem.a;
                final int vector = ((ByteBuffer) lengthItem.d).getInt(start) + start;
                int2 = ((ByteBuffer) lengthItem.d).getInt(vector);
            }
            else {
                int2 = 0;
            }
            // The check receives false when the sequence field is absent or its length is 0.
            A8.v_2.p("invalid metadata codepoint length", int2 > 0);
            // Field 16 is read again the same way, so n3 equals int2. The entry is added with the
            // range 0 to n3 - 1, e.g. 0 to 1 for a length of 2.
            final E_2 b = metadata.b();
            final int offset3 = b.a(16);
            int n3;
            if (offset3 != 0) {
                final int start = offset3 + b.a;
                final int vector = ((ByteBuffer) b.d).getInt(start) + start;
                n3 = ((ByteBuffer) b.d).getInt(vector);
            }
            else {
                n3 = 0;
            }
            ((s_2) this.current).a(metadata, 0, n3 - 1);
        }
    }

    /**
     * Every call after the first returns the same kind 2 instance, with the lock and main-looper
     * handler it made at creation.
     */
    public static MediaRoomTransactionInternals getInstance() {
        if (instance == null) {
            instance = new MediaRoomTransactionInternals(2);
        }
        return instance;
    }

    /**
     * True only when a record is current, a callback is given and the record's reference still
     * returns that very object. Identity decides, not equals.
     */
    public boolean isCurrent(O6.d_2 callback) {
        O6.i_2 record = (O6.i_2) this.current;
        return record != null && callback != null && record.a.get() == callback;
    }

    public void pauseTimeout(O6.d_2 callback) {
        // Pause, restore and scheduling all hold lock, so the paused flag and pending messages
        // change together.
        synchronized(this.lock) {
            if (this.isCurrent(callback)) {
                O6.i_2 record = (O6.i_2) this.current;
                // c marks a paused timeout. A second pause does nothing. Pending messages are
                // removed by their record token.
                if (!record.c) {
                    record.c = true;
                    ((Handler) this.handler).removeCallbacksAndMessages(record);
                }
            }
        }
    }

    /**
     * Counterpart of pauseTimeout for the same current callback; a callback that is not current is
     * ignored.
     */
    public void restoreTimeout(O6.d_2 callback) {
        synchronized(this.lock) {
            if (this.isCurrent(callback)) {
                O6.i_2 record = (O6.i_2) this.current;
                // This reschedules only if the timeout was paused.
                if (record.c) {
                    record.c = false;
                    // The stored duration is used again, so a restored timeout waits its full
                    // length, not just what was left at the pause.
                    this.scheduleTimeoutMessage(record);
                }
            }
        }
    }


    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                return ((MultiplexedHandler) this.pending).toString();
            default:
                return super.toString();
        }
    }

    /**
     * -2 never schedules. -1 becomes 1500 ms, 0 and other negatives become 2750 ms, and positive
     * values are used as milliseconds. Earlier messages for the record are removed first, so at
     * most one timeout stays queued.
     */
    public void scheduleTimeoutMessage(O6.i_2 record) {
        int duration = record.b;
        if (duration != -2) {
            if (duration <= 0) {
                if (duration == -1) {
                    duration = 1500;
                } else {
                    duration = 2750;
                }
            }

            Handler handler = (Handler) this.handler;
            handler.removeCallbacksAndMessages(record);
            // The record is both the message object and the token that removeCallbacksAndMessages
            // matches, which lets pause and reschedule cancel exactly this record's messages.
            handler.sendMessageDelayed(Message.obtain(handler, 0, record), (long) duration);
        }
    }
    /**
     * Returns false when the callback reference has been cleared. Otherwise it sends what 1 with
     * duration as arg1.
     */
    public boolean postTimeout(O6.i_2 record, int duration) {
        // The reference is read once, so the callback that is checked is the one whose value is
        // sent, even if the reference is cleared meanwhile.
        O6.d_2 callback = (O6.d_2)record.a.get();
        if (callback != null) {
            ((Handler)this.handler).removeCallbacksAndMessages(record);
            // The message goes to O6.g.x rather than to this queue's handler, with callback.a as
            // its object.
            Handler baseHandler = O6.g.x;
            baseHandler.sendMessage(baseHandler.obtainMessage(1, duration, 0, callback.a));
            return true;
        } else {
            return false;
        }
    }
    /**
     * pending moves to current. If the callback reference has been cleared, current is reset to
     * null and nothing is shown.
     */
    public void showNextSnackbar() {
        // Does nothing when no record is pending; otherwise the pending record replaces current,
        // whatever current held.
        O6.i_2 record = (O6.i_2)this.pending;
        if (record != null) {
            this.current = record;
            this.pending = null;
            O6.d_2 callback = (O6.d_2)record.a.get();
            if (callback != null) {
                Handler baseHandler = O6.g.x;
                // Sent with what 0 and callback.a, whereas postTimeout uses what 1 with a
                // duration.
                baseHandler.sendMessage(baseHandler.obtainMessage(0, callback.a));
            } else {
                this.current = null;
            }
        }
    }
    /**
     * All missing names are collected before the throw, e.g. "Missing required properties:
     * resolution dynamicRange". pending may be null.
     */
    public E.g build() {
        // Each missing property adds its name after a space, so a missing resolution alone gives
        // "Missing required properties: resolution".
        String missingProperties = "";
        if ((Size) this.lock == null) {
            missingProperties = missingProperties + " resolution";
        }
        if ((x_2) this.handler == null) {
            missingProperties = missingProperties + " dynamicRange";
        }
        if ((Range) this.current == null) {
            missingProperties = l0.h(missingProperties, " expectedFrameRateRange");
        }
        if (!missingProperties.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missingProperties));
        }
        // The casts fix the types: lock must hold a Size, handler an x_2 and current a Range, and
        // pending is passed on as a u.b_2.
        return new E.g((Size) this.lock, (x_2) this.handler, (Range) this.current, (u.b_2) this.pending);
    }
}
