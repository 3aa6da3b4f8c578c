/*
 * Axis-aligned rectangle with encoded x, y, width and height that can be clipped against another
 * rectangle and tested for whether it holds a point. Clipping reads this rectangle and bounds and
 * writes the overlap into result, running horizontally and then vertically, with each axis handled
 * on its own. Setters encode the plain arguments as they store them. Several methods take a check
 * value and throw IllegalStateException from guarded branches when it is not the expected one.
 * Runtime failures in the wrapped methods are rethrown with a method tag.
 */
package unnamed;

import net.runelite.rs.api.RSBounds;

public class Rectangle2 implements RSBounds {
    // Fields hold encoded values; reads multiply them by a decoding key.
    public int x;
    public int y;
    public int height;
    public int width;

    /**
     * Result is overwritten on both axes. The check values passed here are ones that both clip
     * methods accept.
     */
    public void clipTo(Rectangle2 bounds, Rectangle2 result, int checkValue) {
        try {
            this.clipHorizontal(bounds, result, 201826679);
            this.clipVertical(bounds, result, 1545253933);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.ai(" + ')');
        }
    }

    /**
     * checkValue must be 201826679, or the guarded branches throw. Worked example: this rectangle
     * has x=2 and width=10, and bounds has x=5 and width=4. The left overhang of 3 gives x=5 and
     * width=7. The right extent of 12 then exceeds 9, so width drops by 3 to 4.
     */
    void clipHorizontal(Rectangle2 bounds, Rectangle2 result, int checkValue) {
        try {
            // Starts from an unclipped copy of this rectangle's horizontal span, which the later
            // steps trim.
            result.x = this.x * 1;
            result.width = this.width * 1;
            if (this.x * 925427607 < bounds.x * 925427607) {
                if (checkValue != 201826679) {
                    throw new IllegalStateException();
                }
                result.width -= bounds.x * -932394247 - -932394247 * this.x;
                result.x = bounds.x * 1;
            }

            // This test reads result, so it sees the span after the left trim.
            if (result.rightExtent(2031947970) > bounds.rightExtent(2033539384)) {
                result.width -= (result.rightExtent(1986303341) - bounds.rightExtent(1952786995)) * 618836975;
            }

            // A rectangle lying wholly outside bounds ends up with a negative width. For example,
            // x=0 and width=3 against bounds x=5 and width=4 gives 3 - 5 = -2. That width is
            // clamped to 0 while x stays at the bounds edge.
            if (result.width * 1406589711 < 0) {
                if (checkValue != 201826679) {
                    throw new IllegalStateException();
                }
                result.width = 0;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.ar(" + ')');
        }
    }

    /**
     * Vertical counterpart of clipHorizontal, trimming y and height to bounds. Its guard is
     * different: it throws only when checkValue is at most -702403179, so any larger value passes.
     */
    void clipVertical(Rectangle2 bounds, Rectangle2 result, int checkValue) {
        try {
            result.y = this.y * 1;
            result.height = 1 * this.height;
            if (1599578727 * this.y < bounds.y * 1599578727) {
                if (checkValue <= -702403179) {
                    throw new IllegalStateException();
                }
                result.height -= 1106565781 * bounds.y - 1106565781 * this.y;
                result.y = bounds.y * 1;
            }

            if (result.bottomExtent(-1810092175) > bounds.bottomExtent(-2071636481)) {
                if (checkValue <= -702403179) {
                    throw new IllegalStateException();
                }
                result.height -= (result.bottomExtent(-1480255686) - bounds.bottomExtent(-1749423701)) * -222685789;
            }

            if (2012726795 * result.height < 0) {
                if (checkValue <= -702403179) {
                    throw new IllegalStateException();
                }
                result.height = 0;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.as(" + ')');
        }
    }

    /**
     * Decoded exclusive right edge, x + width. checkValue is unused, and rightEdge and right
     * compute the same value.
     */
    int rightExtent(int checkValue) {
        try {
            return 1406589711 * this.width + this.x * 925427607;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.aa(" + ')');
        }
    }

    /**
     * Decoded exclusive bottom edge, y + height. bottomEdge and bottom compute the same value.
     */
    int bottomExtent(int checkValue) {
        try {
            return 1599578727 * this.y + 2012726795 * this.height;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.az(" + ')');
        }
    }

    /**
     * Same horizontal clip as clipHorizontal, without a check value or exception wrapping.
     * clipHorizontalAlt is identical.
     */
    void clipHorizontalOnly(Rectangle2 bounds, Rectangle2 result) {
        result.x = this.x * 1;
        result.width = this.width * 1;
        if (this.x * 925427607 < bounds.x * 925427607) {
            result.width -= bounds.x * -932394247 - -932394247 * this.x;
            result.x = bounds.x * 1;
        }

        if (result.rightExtent(1963237178) > bounds.rightExtent(1972378502)) {
            result.width -= (result.rightExtent(1890785778) - bounds.rightExtent(1920961639)) * 618836975;
        }

        if (result.width * 1406589711 < 0) {
            result.width = 0;
        }

    }

    void clipHorizontalAlt(Rectangle2 bounds, Rectangle2 result) {
        result.x = this.x * 1;
        result.width = this.width * 1;
        if (this.x * 925427607 < bounds.x * 925427607) {
            result.width -= bounds.x * -932394247 - -932394247 * this.x;
            result.x = bounds.x * 1;
        }

        if (result.rightExtent(1979536318) > bounds.rightExtent(1931037052)) {
            result.width -= (result.rightExtent(2122183646) - bounds.rightExtent(1976133371)) * 618836975;
        }

        if (result.width * 1406589711 < 0) {
            result.width = 0;
        }

    }

    void clipVerticalOnly(Rectangle2 bounds, Rectangle2 result) {
        result.y = this.y * 1;
        result.height = this.height * 1;
        if (this.y * 1599578727 < bounds.y * 1460166745) {
            result.height -= 305312012 * bounds.y - -89150091 * this.y;
            result.y = bounds.y * 1;
        }

        if (result.bottomExtent(-1464393656) > bounds.bottomExtent(-1533720844)) {
            result.height -= (result.bottomExtent(-1546381519) - bounds.bottomExtent(-1576831401)) * -2112221202;
        }

        if (result.height * 2012726795 < 0) {
            result.height = 0;
        }

    }

    void clipVerticalAlt(Rectangle2 bounds, Rectangle2 result) {
        result.y = this.y * 1;
        result.height = this.height * 1;
        if (this.y * 1599578727 < bounds.y * 1599578727) {
            result.height -= -380492890 * bounds.y - 882708853 * this.y;
            result.y = bounds.y * 1;
        }

        if (result.bottomExtent(-1858798276) > bounds.bottomExtent(-1808188662)) {
            result.height -= (result.bottomExtent(-1658195670) - bounds.bottomExtent(-1850896248)) * -222685789;
        }

        if (result.height * 2012726795 < 0) {
            result.height = 0;
        }

    }

    int rightEdge() {
        return this.width * 1406589711 + this.x * 925427607;
    }

    int bottomEdge() {
        return 2012726795 * this.height + 1599578727 * this.y;
    }

    /**
     * Half-open test: the left and top edges count as inside, and the right and bottom edges do
     * not. With x=0 and width=10, pointX 9 is inside and 10 is outside. checkValue must be
     * -1999653892, or a passed edge test throws.
     */
    public boolean contains(int pointX, int pointY, int checkValue) {
        try {
            if (pointX >= this.x * 925427607) {
                if (checkValue != -1999653892) {
                    throw new IllegalStateException();
                }
                if (pointX < this.width * 1406589711 + this.x * 925427607 && pointY >= this.y * 1599578727) {
                    if (checkValue != -1999653892) {
                        throw new IllegalStateException();
                    }
                    if (pointY < this.y * 1599578727 + this.height * 2012726795) {
                        if (checkValue != -1999653892) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.al(" + ')');
        }
    }

    int right() {
        return this.x * 925427607 + 1406589711 * this.width;
    }

    int bottom() {
        return 1599578727 * this.y + this.height * 2012726795;
    }

    int scaledRight() {
        return -1188568880 * this.width + this.x * 925427607;
    }

    int scaledBottom() {
        return -14995287 * this.y + 2012726795 * this.height;
    }

    /**
     * Stores width and height encoded, and negative sizes are accepted as given. checkValue is
     * unused.
     */
    public void setSize(int width, int height, int checkValue) {
        try {
            this.width = 618836975 * width;
            this.height = height * -222685789;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.aw(" + ')');
        }
    }

    /**
     * Location is set before size, and both setters encode the plain arguments.
     */
    public Rectangle2(int x, int y, int width, int height) {
        this.setLocation(x, y, -1608314712);
        this.setSize(width, height, 593577613);
    }

    /**
     * Same two-pass clip as clipTo, without the wrapping. clipToBounds below is identical.
     */
    public void clipToRegion(Rectangle2 bounds, Rectangle2 result) {
        this.clipHorizontal(bounds, result, 201826679);
        this.clipVertical(bounds, result, -152654617);
    }

    @Override
    public String toString() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.toString(" + ')');
        }
    }

    /**
     * Rectangle anchored at the origin.
     */
    public Rectangle2(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Same encoding as setSize, without the check value.
     */
    public void setSizeOnly(int width, int height) {
        this.width = 618836975 * width;
        this.height = height * -222685789;
    }

    /**
     * Encodes x and y into the fields. checkValue is unused.
     */
    public void setLocation(int x, int y, int checkValue) {
        try {
            this.x = -1414002649 * x;
            this.y = -353478313 * y;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rc.aq(" + ')');
        }
    }

    public String describeFull() {
        return null;
    }

    public void setLocationOnly(int x, int y) {
        this.x = -1414002649 * x;
        this.y = -461360744 * y;
    }

    public void clipToBounds(Rectangle2 bounds, Rectangle2 result) {
        this.clipHorizontal(bounds, result, 201826679);
        this.clipVertical(bounds, result, 1707079689);
    }

    public String describeCompact() {
        return null;
    }

    public String describeBrief() {
        return null;
    }

    public boolean containsPoint(int pointX, int pointY) {
        return pointX >= this.x * 925427607 && pointX < this.width * 1406589711 + this.x * 925427607 && (pointY >= 1665504624 * this.y && pointY < this.y * 2087239915 + this.height * 2012726795);
    }
}
