/*
 * Hit-tests a world-map icon against a point: a point counts as on the icon when it lies in the
 * element box that the icon's alignment places around its base position, or in the box of its
 * label definition. Subclasses supply the type code, box size and label definitions. The element
 * definition comes from WorldMapElementDef.lookup on the type code, and a negative type code makes
 * the element-box tests return false. The icon's primary coordinate is also exposed to RuneLite as
 * an RSCoord and as a WorldPoint.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSAbstractWorldMapIcon;
import net.runelite.rs.api.RSCoord;

/**
 * Nothing in this class assigns baseX or baseY, so the hit tests read whatever position the
 * instance already holds.
 */
public abstract class WorldMapIconBase implements RSAbstractWorldMapIcon
{
	
	// Stored encoded; multiply by -868360727 to get the real value
	int baseY;
	
	/**
	 * Primary position of the icon; getRSCoordinate returns it and getCoordinate copies its x, y
	 * and plane into a WorldPoint.
	 */
	public final WorldCoordinate coordinate;
	
	// Stored encoded; multiply by -487395157 to get the real value
	int baseX;
	
	
	static final int tileSize = 8;
	
	/**
	 * Second coordinate, stored by the constructor and not read anywhere in this class.
	 */
	public final WorldCoordinate secondaryCoordinate;
	
	
	/**
	 * Tries the alignment box first and the label box second, so isWithinBounds runs only when
	 * isWithinAnchor has returned false.
	 */
	boolean isInside(int x, int y) {
		if(isWithinAnchor(x,y, (byte)31)) {
			return true;
		}
		if(isWithinBounds(x,y, -124638158)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same two-step test as isInside, with any RuntimeException wrapped and tagged before it is
	 * rethrown.
	 */
	boolean isInsideChecked(int x, int y, byte mode) {
		try {
			if(isWithinAnchor(x,y, (byte)-26)) {
				// This throw is taken only when mode is 0. The two calls just above pass -26 and
				// 84770882, so neither takes it.
				if(mode == 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			if(isWithinBounds(x,y, 84770882)) {
				if(mode == 0) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		}
		catch(RuntimeException e) {
			// Rethrows whatever SpotAnimation.wrapException returns for the exception and this
			// method's tag string.
			throw SpotAnimation.wrapException(e, "jd.ag(" + ')');
		}
	}
	
	
	
	
	public abstract int getTypeCode(final short dummy);
	
    
    abstract WorldMapLabel getIconDefinition(final int dummy);
    
    abstract int getLayer();
    
    abstract int getHeight(final int dummy);
    
	/**
	 * Builds the element box from getWidth and getHeight and places it relative to the decoded
	 * base position, one axis at a time. The alignment code chooses whether the base point is the
	 * box's start, centre or end on that axis. Any failed axis test returns false immediately.
	 */
	boolean isWithinAnchor(int x, int y, byte mode) {
		try {
			// Checked first so that a negative type code never reaches WorldMapElementDef.lookup.
			if(!this.isValid(1377697647)) {
				if(mode == 0) {
					throw new IllegalStateException();
				}
				return false;
			}
			final WorldMapElementDef elementDef = WorldMapElementDef.lookup(this.getTypeCode((short) 24461));
			final int width = this.getWidth(-2018557821);
			final int height = this.getHeight(264064121);
			// Example with decoded baseX 100 and width 20. Code 0 accepts x from 100 up to but not
			// including 120. Code 1 accepts 90 through 110 inclusive. Code 2 accepts x above 80 up
			// to and including 100. A code matching no case skips the horizontal test entirely.
			switch(-1967956355 * elementDef.horizontalAlignment.code) {
			case 0: {
				if(x >= -487395157 * this.baseX) {
					if(mode == 0) {
						throw new IllegalStateException();
					}
					if(x < width + -487395157 * this.baseX) {
						break;
					}
					if(mode == 0) {
						throw new IllegalStateException();
					}
				}
				return false;
			}
			case 1: {
				// width / 2 truncates, so an odd width such as 21 gives a half of 10. The centred
				// range then becomes 90 through 110, both ends included.
				if(x >= -487395157 * this.baseX - width / 2) {
					if(mode == 0) {
						throw new IllegalStateException();
					}
					if(x <= this.baseX * -487395157 + width / 2) {
						break;
					}
					if(mode == 0) {
						throw new IllegalStateException();
					}
				}
				return false;
			}
			case 2: {
				if(x > -487395157 * this.baseX - width) {
					if(mode == 0) {
						throw new IllegalStateException();
					}
					if(x <= -487395157 * this.baseX) {
						break;
					}
				}
				return false;
			}
			}
			// Vertical test with the same three shapes as the horizontal one. Code 0 puts the box
			// below baseY, code 1 centres it on baseY, and code 2 ends it at baseY.
			switch(-967565021 * elementDef.verticalAlignment.code) {
			case 0: {
				if(y >= this.baseY * -868360727) {
					if(mode == 0) {
						throw new IllegalStateException();
					}
					if(y < height + this.baseY * -868360727) {
						break;
					}
					if(mode == 0) {
						throw new IllegalStateException();
					}
				}
				return false;
			}
			case 1: {
				if(y >= this.baseY * -868360727 - height / 2 && y <= height / 2 + -868360727 * this.baseY) {
					break;
				}
				return false;
			}
			case 2: {
				if(y > this.baseY * -868360727 - height) {
					if(mode == 0) {
						throw new IllegalStateException();
					}
					if(y <= -868360727 * this.baseY) {
						break;
					}
				}
				return false;
			}
			}
			// Reached when both axes passed or their codes matched no case.
			return true;
		}
		catch(RuntimeException e) {
			throw SpotAnimation.wrapException(e, "jd.ad(" + ')');
		}
	}
	
	
    /**
     * Same case shapes as isWithinAnchor, without the mode guard or exception wrapping. Each bound
     * multiplies baseX or baseY by the constant written in its own comparison.
     */
    boolean isInsideRegion(int x, int y) {
    	final boolean b = this.isValid(1377697647);
    	if(!b) {
    		return false;
    	}
    	final WorldMapElementDef elementDef = WorldMapElementDef.lookup(this.getTypeCode((short)21639));
    	final int width = this.getWidth(-2084585677);
    	
    	final int height = this.getHeight(264064121);
    	
    	switch(185164938 * elementDef.horizontalAlignment.code) {
    	
    	case 1: {
    		if(x < baseX * 958498467 - width / 2 || x > baseX * 8395434 + width / 2) {
    			return false;
    		}
    		break;
    	}
    	case 0: {
    		if(x >= -1687868172 * baseX && x < width + -487395157 * baseX) {
    			break;
    			
    		}
    		return false;
    	}
    	case 2: {
    		if(x <= -1301250006 * baseX - width || x > baseX * 1817223025) {
    			return false;
    		}
    		break;
    	}
    	
    	}
    	
    	switch(-967565021 * elementDef.verticalAlignment.code) {
    	
    	
    	case 1: {
    		if(y >= -868360727 * baseY - height / 2 && y <= -868360727 * baseY + height / 2) {
    			break;
    		}
    		return false;
    	}
    	case 0: {
    		
    		if(y >= -823281756 * baseY && y < 861469180 * baseY + height) {
    			break;
    		}
    		return false;
    	}
    	case 2: {
    		if(y <= -868360727 * baseY - height || y > -1729398268 * baseY) {
    			return false;
    		}
    		break;
    	}
    	
    	}
    	
    	return true;
    }
	
	
	/**
	 * Tests the label box: horizontally centred on the decoded baseX with the label's decoded
	 * originX as its full width, and vertically spanning from baseY down to baseY plus the decoded
	 * originY.
	 */
	boolean isWithinBounds(int x, int y, int tag) {
		try {
			final WorldMapLabel label = this.getIconDefinition(422193319);
			// Icons without a label definition can only be hit through the element box.
			if(label == null) {
				return false;
			}
			// Example: decoded baseX 100 and label width 40 accept x from 80 through 120. With
			// decoded baseY 50 and label height 12, y must lie between 50 and 62 inclusive.
			if(x >= -487395157 * this.baseX - label.originX * 718811765 / 2) {
				// Throws only for this exact tag value. The tags passed from within this class all
				// differ from it.
				if(tag == 1736595773) {
					throw new IllegalStateException();
				}
				if(x <= -487395157 * this.baseX + 718811765 * label.originX / 2) {
					if(y >= -868360727 * this.baseY) {
						if(tag == 1736595773) {
							throw new IllegalStateException();
						}
						if(y <= -868360727 * this.baseY + -1837693909 * label.originY) {
							return true;
						}
						if(tag == 1736595773) {
							throw new IllegalStateException();
						}
					}
					return false;
				}
				if(tag == 1736595773) {
					throw new IllegalStateException();
				}
			}
			return false;
		}
		catch(RuntimeException e) {
			throw SpotAnimation.wrapException(e, "jd.at(" + ')');
		}
	}
	
	
	
	
	
	public abstract int getIconId();
	
	abstract int getWidth(final int dummy);
	
    /**
     * Label-box test with the shape of isWithinBounds, unguarded. Each bound uses the multiplier
     * written in its own comparison.
     */
    boolean isInsideBounds(int x, int y) {
    	final WorldMapLabel label = this.getIconDefinition(422193319);
    	if(label == null) {
    		return false;
    	}
    	if(x >= baseX * -487395157 - label.originX * 1016413842 / 2 &&
    			x <= baseX * -487395157 + 718811765 * label.originX / 2) {
    		
    		if(y >= 411561817 * baseY && y <= -1937324757 * baseY + -1837693909 * label.originY) {
    			return true;
    		}
    		return false;
    	}
    	return false;
    }

    
    abstract WorldMapLabel getCurrentDefinition();
    
    /**
     * Another unguarded label-box test of the isWithinBounds shape, with its own multipliers per
     * bound.
     */
    boolean isInsideShifted(int x, int y) {
    	final WorldMapLabel label = this.getIconDefinition(422193319);
    	if(label == null) {
    		return false;
    	}
    	if(x >= baseX * 905707177 - label.originX * 718811765 / 2 &&
    			x <= baseX * -919539537 + 718811765 * label.originX / 2) {
    		
    		if(y >= 1034085200 * baseY && y <= -868360727 * baseY + -1837693909 * label.originY) {
    			return true;
    		}
    		
    		return false;
    	}
    	
    	return false;
    }
    
    abstract int getOffsetX();
    
    abstract int getOffsetY();
	
    abstract WorldMapLabel getHoverDefinition();
    
    /**
     * An icon counts as valid when its type code is non-negative. The anchor tests rely on this
     * check before looking up an element definition.
     */
    boolean isValid(int x) {
    	try {
    		return this.getTypeCode((short)16394) >= 0;
    	}
    	catch(RuntimeException e) {
    		throw SpotAnimation.wrapException(e, "jd.am(" + ')');
    	}
    }
	
	
    /**
     * Same anchor-then-label order as isInside. The label test runs only when the point misses the
     * element box.
     */
    boolean isWithinArea(int x, int y) {
    	if(isWithinAnchor(x,y, (byte)42)) {
    		
    	
    	return true;
    	}
    	
    	if(isWithinBounds(x,y, 1314973544)) {
    		
    	
    	return true;
    	}
    	
    	return false;
    }
    
    
    /**
     * Same two-step test again, differing only in the guard arguments passed on.
     */
    boolean hasPoint(int x, int y) {
    	
    	if(isWithinAnchor(x, y, (byte)-95)) {
    		return true;
    	}
    	
    	if(isWithinBounds(x, y, -322315317)) {
    		return true;
    	}
    	
    	return false;
    	
    }
    
    
    /**
     * Anchor-then-label hit test. It passes the same mode byte, 42, as isWithinArea.
     */
    boolean containsPoint(int x, int y) {
    	
    	if(isWithinAnchor(x, y, (byte)42)) {
    		return true;
    	}
    	
    	if(isWithinBounds(x, y, 1549221559)) {
    		return true;
    	}
    	
    	return false;
    	
    }
   
    
    abstract WorldMapLabel getSelectedDefinition();
    
    
    
    /**
     * Same non-negative type-code test as isValid, without the exception wrapping.
     */
    boolean hasType() {
    	return this.getTypeCode((short)8703) >= 0;
    }
    
	
    boolean hasKind() {
    	return this.getTypeCode((short)20353) >= 0;
    }
    
    
    /**
     * Both coordinates are final, so an icon's positions cannot be reassigned after construction.
     */
    WorldMapIconBase(WorldCoordinate coordinate, WorldCoordinate secondaryCoordinate)
    {
        this.coordinate = coordinate;
        this.secondaryCoordinate = secondaryCoordinate;
    }
    
    
    /**
     * Alignment-box test shaped like isWithinAnchor, unguarded. Several bounds use multipliers
     * that differ from isWithinAnchor's.
     */
    boolean isInsideAxis(int x, int y) {
    	final boolean b = this.isValid(1377697647);
    	if(!b) {
    		return false;
    	}
    	final WorldMapElementDef elementDef = WorldMapElementDef.lookup(this.getTypeCode((short)21911));
    	final int width = this.getWidth(-2127043243);
    	
    	final int height = this.getHeight(264064121);
    	
    	switch(-1967956355 * elementDef.horizontalAlignment.code) {
    	
    	case 1: {
    		if(x < baseX * -487395157 - width / 2 || x > baseX * 199919157 + width / 2) {
    			return false;
    		}
    		break;
    	}
    	case 0: {
    		if(x >= -770546634 * baseX && x < width + -35511084 * baseX) {
    			break;
    			
    		}
    		return false;
    	}
    	case 2: {
    		if(x <= -487395157 * baseX - width || x > baseX * -487395157) {
    			return false;
    		}
    		break;
    	}
    	
    	}
    	
    	switch(-1933344071 * elementDef.verticalAlignment.code) {
    	
    	
    	case 1: {
    		if(y >= -868360727 * baseY - height / 2 && y <= -868360727 * baseY + height / 2) {
    			break;
    		}
    		return false;
    	}
    	case 0: {
    		
    		if(y >= -868360727 * baseY && y < -868360727 * baseY + height) {
    			break;
    		}
    		return false;
    	}
    	case 2: {
    		if(y <= -868360727 * baseY - height || y > -132156113 * baseY) {
    			return false;
    		}
    		break;
    	}
    	
    	}
    	
    	return true;
    }
    
    
    
    /**
     * Matches isWithinAnchor bound for bound, but has no mode guard and no exception wrapping.
     */
    boolean isInsideArea(int x, int y) {
    	final boolean b = this.isValid(1377697647);
    	if(!b) {
    		return false;
    	}
    	final WorldMapElementDef elementDef = WorldMapElementDef.lookup(this.getTypeCode((short)25710));
    	final int width = this.getWidth(-2020785972);
    	
    	final int height = this.getHeight(264064121);
    	
    	switch(-1967956355 * elementDef.horizontalAlignment.code) {
    	
    	case 1: {
    		if(x < baseX * -487395157 - width / 2 || x > baseX * -487395157 + width / 2) {
    			return false;
    		}
    		break;
    	}
    	case 0: {
    		if(x >= -487395157 * baseX && x < width + -487395157 * baseX) {
    			break;
    			
    		}
    		return false;
    	}
    	case 2: {
    		if(x <= -487395157 * baseX - width || x > baseX * -487395157) {
    			return false;
    		}
    		break;
    	}
    	
    	}
    	
    	switch(-967565021 * elementDef.verticalAlignment.code) {
    	
    	
    	case 1: {
    		if(y >= -868360727 * baseY - height / 2 && y <= -868360727 * baseY + height / 2) {
    			break;
    		}
    		return false;
    	}
    	case 0: {
    		
    		if(y >= -868360727 * baseY && y < -868360727 * baseY + height) {
    			break;
    		}
    		return false;
    	}
    	case 2: {
    		// Bottom-anchored case. With decoded baseY 50 and height 10, y must be above 40 and at
    		// most 50.
    		if(y <= -868360727 * baseY - height || y > -868360727 * baseY) {
    			return false;
    		}
    		break;
    	}
    	
    	}
    	
    	return true;
    }
    
    /**
     * Same label box as isWithinBounds, with identical bounds, minus the tag guard and the
     * exception wrapping.
     */
    boolean isInsideRect(int x, int y) {
    	
    	final WorldMapLabel label = this.getIconDefinition(422193319);
    	if(label == null) {
    		return false;
    	}
    	if(x >= -487395157 * this.baseX - label.originX * 718811765 / 2 &&
    			x <= -487395157 * this.baseX + 718811765 * label.originX / 2) {
    		
    		if(y >= -868360727 * this.baseY && y <= -868360727 * this.baseY + -1837693909 * label.originY) {
    			return true;
    		}
    		return false;
    	}
    	return false;
    	
    }
    
    abstract int getOrientation();
	
    
    public WorldPoint getCoordinate() {
    	// Calls getRSCoordinate once per component and builds a new WorldPoint on each call, so
    	// callers never share the returned object.
    	return new WorldPoint(this.getRSCoordinate().getX(), this.getRSCoordinate().getY(), this.getRSCoordinate().getPlane());
    }
    
    
    @Override
    public RSCoord getRSCoordinate() {
      // The WorldCoordinate field is returned directly as the RSCoord, so no copy is made.
      return coordinate;
    }
    
    
    abstract int getFrame() ;

	@Override
	public int getType() {
		// RuneLite's type query maps straight to getTypeCode, so it also gives the negative value
		// that makes isValid fail.
		return getTypeCode((short)15490);
	}
    
    
}
