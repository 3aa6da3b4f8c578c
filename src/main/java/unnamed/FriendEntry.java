/*
 * Orders friend-list entries for sorting. Entries on the client's current world come first, then
 * entries with a nonzero world, then preferred and secondaryPreferred ones, and finally entries
 * are ordered by location. Each comparison override below sends its argument into compareFriends
 * with the one check value that method accepts, so any change to the ordering belongs in
 * compareFriends alone. World and location are kept encoded and are decoded by multiplying with
 * fixed keys before each test.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends BuddyInfo implements RSFriend {
    static int sharedValue;
    public static final int BASE_VALUE = 65;
    boolean preferred;
    boolean secondaryPreferred;

    /**
     * Returns a negative number when this entry sorts before other. checkValue must be 1533507026,
     * or the guarded branches throw IllegalStateException. The first guard runs before other is
     * looked at, so a wrong value throws even when both entries are on the current world.
     */
    int compareFriends(FriendEntry other, int checkValue) {
        try {
            // Current-world rule: if only this entry's decoded world equals client.currentWorld,
            // this entry goes first. For example, with current world 5, this entry on 5 and other
            // on 7, the result is -1.
            if(this.world * 548444203 == client.currentWorld * 1315283989) {
                if(checkValue != 1533507026) {
                    throw new IllegalStateException();
                }

                if(client.currentWorld * 1315283989 != other.world * 548444203) {
                    if(checkValue != 1533507026) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }
            }

            // Mirror of the rule above: returns 1 when only other is on the current world, so
            // other sorts first.
            if(1315283989 * client.currentWorld == 548444203 * other.world) {
                if(checkValue != 1533507026) {
                    throw new IllegalStateException();
                }

                if(client.currentWorld * 1315283989 != this.world * 548444203) {
                    if(checkValue != 1533507026) {
                        throw new IllegalStateException();
                    }

                    return 1;
                }
            }

            // Next, an entry with a nonzero world sorts ahead of one whose world is zero. When
            // both worlds are zero, or neither is, the tests fall through.
            if (0 != this.world * 548444203) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                if (0 == other.world * 548444203) {
                    if (checkValue != 1533507026) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (0 != 548444203 * other.world && 0 == this.world * 548444203) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                return 1;
            }

            // Preferred entries come before non-preferred ones. A tie falls through to
            // secondaryPreferred, which is ranked the same way.
            if (this.preferred) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                if (!other.preferred) {
                    return -1;
                }
            }

            if (!this.preferred) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                if (other.preferred) {
                    if (checkValue != 1533507026) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            if (this.secondaryPreferred) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                if (!other.secondaryPreferred) {
                    if (checkValue != 1533507026) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!this.secondaryPreferred) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                if (other.secondaryPreferred) {
                    if (checkValue != 1533507026) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            // By now both worlds are zero or both are nonzero. The tie-break is decoded location:
            // ascending when the world is nonzero, descending when it is zero. For example,
            // locations 3 and 7 give 3 - 7 = -4 with nonzero worlds and 7 - 3 = 4 with zero
            // worlds.
            if (this.world * 548444203 != 0) {
                if (checkValue != 1533507026) {
                    throw new IllegalStateException();
                }
                return this.location * 1270931115 - other.location * 1270931115;
            }
            return other.location * 1270931115 - this.location * 1270931115;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rd.aq(" + ')');
        }
    }

    /**
     * Each override casts its argument to FriendEntry, so another node type raises
     * ClassCastException. compareTo and compareNodesAlt rethrow it wrapped, and the others let it
     * propagate.
     */
    @Override
    public int compareNodes(Node2 other) {
        return this.compareFriends((FriendEntry)other, 1533507026);
    }

    @Override
    public int compareTo(Object other) {
        try {
            return this.compareFriends((FriendEntry)other, 1533507026);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rd.compareTo(" + ')');
        }
    }

    @Override
    public int compareAscending(Object other) {
        return this.compareFriends((FriendEntry)other, 1533507026);
    }

    @Override
    public int compareByPriority(Object other) {
        return this.compareFriends((FriendEntry)other, 1533507026);
    }

    /**
     * The byte checkValue is ignored, and the accepted value is passed instead.
     */
    @Override
    public int compareNodesAlt(Node2 other, byte checkValue) {
        try {
            return this.compareFriends((FriendEntry)other, 1533507026);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rd.aw(" + ')');
        }
    }

    @Override
    public int compareDescending(Node2 other) {
        return this.compareFriends((FriendEntry)other, 1533507026);
    }

    @Override
    public int compareWithOffset(Object other) {
        return this.compareFriends((FriendEntry)other, 1533507026);
    }

    FriendEntry() {
    }

    /**
     * Builds a new array on every call, holding six SpriteMode constants in this fixed order.
     * checkValue is unused.
     */
    static SpriteMode[] spriteModeValues(byte checkValue) {
        try {
            return new SpriteMode[]{SpriteMode.FOURTH, SpriteMode.FIFTH, SpriteMode.THIRD, SpriteMode.SECOND, SpriteMode.FIRST, SpriteMode.NONE};
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rd.ar(" + ')');
        }
    }
}
