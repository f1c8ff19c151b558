package nc.renaelcrepus.accessibility;

import com.oh.minitools.ruler.RulerView;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the graduation marks of the ruler from its top edge down to a given length in pixels: every
 * millimetre in centimetres (longer at half and whole centimetres), every sixteenth in inches
 * (longer at eighths, quarters, halves and whole inches). Each mark gives its offset in pixels,
 * its length as a share of the longest mark and its value in the unit.
 */
public final class ScaleTickIterator implements Iterator<RulerView.UnitScale.ScaleTick> {
    public final RulerView.UnitScale unitScale;
    public final int maxOffset;
    /** Marks in one unit. */
    public final int divisions;
    public final float pixelsPerDivision;
    public int index;

    public ScaleTickIterator(RulerView.UnitScale unitScale, int maxOffset) {
        this.unitScale = unitScale;
        this.maxOffset = maxOffset;
        this.divisions = unitScale.unitType == 0 ? 16 : 10;
        this.pixelsPerDivision = unitScale.getPixelsPerUnit() / this.divisions;
    }

    @Override
    public boolean hasNext() {
        return this.pixelsPerDivision > 0f && Math.round(this.index * this.pixelsPerDivision) <= this.maxOffset;
    }

    @Override
    public RulerView.UnitScale.ScaleTick next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        RulerView.UnitScale.ScaleTick tick = this.unitScale.new ScaleTick();
        tick.offset = Math.round(this.index * this.pixelsPerDivision);
        tick.value = this.index / (float) this.divisions;
        tick.length = markLength(this.index % this.divisions);
        this.index++;
        return tick;
    }

    /** Length of the mark at the given position inside a unit, as a share of a whole-unit mark. */
    public final float markLength(int position) {
        if (position == 0) {
            return 1f;
        }
        if (this.divisions == 10) {
            return position == 5 ? 0.75f : 0.5f;
        }
        if (position % 8 == 0) {
            return 0.75f;
        }
        if (position % 4 == 0) {
            return 0.6f;
        }
        return position % 2 == 0 ? 0.45f : 0.3f;
    }
}
