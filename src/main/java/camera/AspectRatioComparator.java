/*
 * Orders values in one of two modes set by the constructor. Mode 0 ranks aspect ratios by how
 * their frame-fitted rectangles cover a reference rectangle made from a target ratio. Mode 1
 * orders Segment objects with a SegmentComparator and breaks ties on their message views. The
 * fallback and reference fields hold different types in each mode, so the casts depend on which
 * constructor ran.
 */
package camera;

import cvv.MessageView;

import android.graphics.RectF;
import android.util.Rational;

import java.util.Comparator;

import ordering.SegmentComparator;
import reports.ReportComparator;
import semantics.Segment;

public final class AspectRatioComparator implements Comparator {
    public final Object fallback;
    public final Object reference;
    public final int mode;

    public AspectRatioComparator(Rational ratio, Rational fov) {
        this.mode = 0;
        // fallback has to be assigned before toRect runs on the next line, since toRect reads it;
        // a null frame ratio defaults to 4:3.
        this.fallback = fov == null ? new Rational(4, 3) : fov;
        this.reference = toRect(ratio);
    }

    public AspectRatioComparator(SegmentComparator segmentComparator, ReportComparator messageViewComparator) {
        this.mode = 1;
        this.reference = segmentComparator;
        this.fallback = messageViewComparator;
    }

    /**
     * Fits ratio inside the fallback frame, keeping the frame's full width or full height. With a
     * 4:3 frame, 16:9 is wider and gives 4 by 9*4/16 = 2.25, while 1:1 is narrower and gives 1*3/1
     * = 3 by 3.
     */
    public RectF toRect(Rational ratio) {
        if (ratio.floatValue() == ((Rational) this.fallback).floatValue()) {
            return new RectF(0.0f, 0.0f, ((Rational) this.fallback).getNumerator(), ((Rational) this.fallback).getDenominator());
        }
        if (ratio.floatValue() > ((Rational) this.fallback).floatValue()) {
            float numerator = (float) ratio.getDenominator() * ((Rational) this.fallback).getNumerator() / ratio.getNumerator();
            return new RectF(0.0f, 0.0f, ((Rational) this.fallback).getNumerator(), numerator);
        }
        float denominator = (float) ratio.getNumerator() * ((Rational) this.fallback).getDenominator() / ratio.getDenominator();
        return new RectF(0.0f, 0.0f, denominator, ((Rational) this.fallback).getDenominator());
    }

    /**
     * Viable ratios fully cover the reference and come first, smaller area before larger; between
     * two non-viable ones, the larger overlap with the reference comes first. Unequal ratios with
     * equal area or equal overlap compare as 0.
     */
    private int compare(Rational a, Rational b) {
        if (a.equals(b)) {
            return 0;
        }
        RectF aRect = toRect(a);
        RectF bRect = toRect(b);
        RectF referenceRect = (RectF) this.reference;
        boolean isAViable = aRect.width() >= referenceRect.width() && aRect.height() >= referenceRect.height();
        boolean isBViable = bRect.width() >= referenceRect.width() && bRect.height() >= referenceRect.height();
        if (isAViable && isBViable) {
            return (int) Math.signum((aRect.width() * aRect.height()) - (bRect.width() * bRect.height()));
        }
        if (isAViable) {
            return -1;
        }
        if (isBViable) {
            return 1;
        }
        return -((int) Math.signum(intersectionArea(aRect, referenceRect) - intersectionArea(bRect, referenceRect)));
    }

    /**
     * Both rectangles start at the origin, so their overlap is just the smaller width times the
     * smaller height.
     */
    public static float intersectionArea(RectF a, RectF b) {
        return (a.width() < b.width() ? a.width() : b.width()) * (a.height() < b.height() ? a.height() : b.height());
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return compare((Rational) obj, (Rational) obj2);
            default:
                int iCompare = ((SegmentComparator) this.reference).compare(obj, obj2);
                if (iCompare == 0) {
                    MessageView view = ((Segment) obj).messageView;
                    MessageView view2 = ((Segment) obj2).messageView;
                    iCompare = ((ReportComparator) this.fallback).compare(view, view2);
                }
                return iCompare;
        }
    }
}
