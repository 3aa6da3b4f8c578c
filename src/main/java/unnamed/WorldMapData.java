/*
 * Holds one 64 by 64 tile block of world map data, plus the static handler for the world map
 * script commands. A header reader checks a leading int against WorldMapId.SECONDARY and fills
 * baseX, baseY, originPlane, sizeY, sizeX, locationCount, groupId and fileId. A decode method then
 * caps a value derived from baseY at 4 and allocates the per-plane tile arrays. It checks a
 * leading int against WorldMapId.PRIMARY and two more ints against sizeX and locationCount, then
 * hands each tile to readTile, so a header reader must run first on the same object. equals,
 * hashCode and the key helpers compare or pack sizeX and locationCount, and executeScriptCommand
 * pops arguments from ScriptStack, acts through ColorUtils.getTextureProvider and pushes results
 * back.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_0;

public class WorldMapData extends AbstractWorldMapData implements RSWorldMapData_0 {
  /**
   * Packs the two fields into one int. The sizeX product fills the low bits, and the locationCount
   * product is shifted left by 8 before the OR, because << binds tighter than |. If the products
   * were 3 and 5, the result is 3 | 1280 = 1283. The locationCount multiplier here differs from
   * the one in hashCode, so the two keys are not interchangeable.
   */
  public int packedKey() {
    return 1295108297 * this.sizeX | locationCount * 1716374323 << 8;
  }

  @Override
  void decodeData(Buffer3 buffer, int check) {
    try {
      // The value derived from baseY is capped at 4 and written back in stored form, and the
      // capped count becomes the plane dimension of the overlay and icon arrays below. A product
      // of 6 becomes 4 and a product of 2 stays 2. A negative product passes Math.min unchanged
      // and makes the overlay allocation throw NegativeArraySizeException, which the catch below
      // wraps.
      baseY = Math.min(baseY * -1123347927, 4) * -998462951;
      // Underlay ids get a single plane whatever the count; overlay ids, shapes, rotations and
      // icon slots get one plane per counted level.
      this.underlayIds = new short[1][64][64];
      this.overlayIds = new short[-1123347927 * baseY][64][64];
      this.overlayShapes = new byte[baseY * -1123347927][64][64];
      this.overlayRotations = new byte[-1123347927 * baseY][64][64];
      // Only the 64 by 64 grid of slots is created here; each innermost WorldMapIcon array stays
      // null until something assigns it.
      this.locations = new WorldMapIcon[baseY * -1123347927][64][64][];
      // The tile block must start with the PRIMARY id, while the header readers check against
      // SECONDARY. A mismatch throws before any tile is read, but the arrays above have already
      // replaced the previous ones.
      int mapId = buffer.readInt(-272544929);
      if (1886188331 * WorldMapId.PRIMARY.worldId != mapId) {
        throw new IllegalStateException("");
      }
      // These two ints must equal the sizeX and locationCount products set by an earlier header
      // reader, with the same multipliers that equals uses, which ties this tile block to the
      // header already read into the object.
      int headerX = buffer.readInt(1236656369);
      int headerY = buffer.readInt(-73046852);
      if (headerX == sizeX * 1295108297) {
        // The check argument gates every step: a value at or above -2098881398 throws here or
        // inside the loops, so a caller that wants tiles decoded must pass a smaller value.
        if (check >= -2098881398) {
          throw new IllegalStateException();
        }
        if (headerY == locationCount * -1351980941) {
          // Tiles are read x outer and y inner, 4096 calls in all. Each readTile call continues
          // from wherever the previous one left the shared buffer, so the tile records must appear
          // in exactly this order.
          for (int x = 0; x < 64; ++x) {
            if (check >= -2098881398) {
              throw new IllegalStateException();
            }
            for (int y = 0; y < 64; ++y) {
              if (check >= -2098881398) {
                throw new IllegalStateException();
              }
              this.readTile(x, y, buffer, 1344412054);
            }
          }
          // Normal exit once all 4096 tiles are read.
          return;
        }
        if (check >= -2098881398) {
          return;
        }
      }
      // Reached when headerX does not match, and also when headerX matches but headerY does not
      // and check is below the threshold.
      throw new IllegalStateException("");
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ji.aw(").append(')').toString());
    }
  }

  /**
   * Both multipliers are odd, and multiplying by an odd constant is one-to-one on 32-bit ints.
   * Comparing the products therefore gives the same answer as comparing the raw sizeX and
   * locationCount fields. A null argument fails instanceof and returns false.
   */
  public boolean sameCoordinates(Object other) {
    if (!(other instanceof WorldMapData)) {
      return false;
    } else {
      WorldMapData data = (WorldMapData) other;
      return data.sizeX * 1295108297 == this.sizeX * 1295108297 && -1351980941 * locationCount == data.locationCount * -1351980941;
    }
  }

  @Override
  public boolean equals(Object other) {
    // Same test as sameCoordinates, with any RuntimeException wrapped under the equals tag. Only
    // sizeX and locationCount take part, so two objects whose tiles, base or planes differ still
    // compare equal.
    try {
      if (!(other instanceof WorldMapData)) {
        return false;
      } else {
        WorldMapData data = (WorldMapData) other;
        return data.sizeX * 1295108297 == this.sizeX * 1295108297 && -1351980941 * locationCount == data.locationCount * -1351980941;
      }
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ji.equals(").append(')').toString());
    }
  }

  @Override
  public int hashCode() {
    try {
      // Uses the same two products as equals, so equal objects get equal hashes. The sizeX product
      // is not masked, so its bits above 7 overlap the shifted term and distinct pairs can share a
      // hash, which equals still tells apart. Example: products 10 and 2 give 10 | 512 = 522.
      return 1295108297 * this.sizeX | locationCount * -1351980941 << 8;
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ji.hashCode(").append(')').toString());
    }
  }

  public boolean sameCoordinatesLoose(Object other) {
    if (!(other instanceof WorldMapData)) {
      return false;
    } else {
      WorldMapData data = (WorldMapData) other;
      return data.sizeX * 1215517531 == -101451797 * this.sizeX && -1351980941 * locationCount == data.locationCount * -2018253498;
    }
  }

  public boolean sameCoordinatesAlt(Object other) {
    if (!(other instanceof WorldMapData)) {
      return false;
    } else {
      WorldMapData data = (WorldMapData) other;
      return data.sizeX * -1892261915 == 421150401 * this.sizeX && 733417025 * locationCount == data.locationCount * -1351980941;
    }
  }

  /**
   * The constructor sets nothing; the header readers and decode methods fill in the state
   * afterwards.
   */
  WorldMapData() {
  }

  void readHeader(Buffer3 buffer) {
    // The header must start with the SECONDARY id, compared against a different multiple than in
    // readHeaderV2. A mismatch throws before any field changes.
    int mapId = buffer.readInt(1778519547);
    if (mapId != WorldMapId.SECONDARY.worldId * 2022614812) {
      throw new IllegalStateException("");
    } else {
      // Fields are read in a fixed order: two ints for baseX and baseY, four unsigned shorts for
      // originPlane, sizeY, sizeX and locationCount, then two unsigned bytes for groupId and
      // fileId. Each value is multiplied by a constant before it is stored, and reordering these
      // lines would send the stream's values into the wrong fields.
      baseX = buffer.readInt(972976898) * 178454863;
      baseY = buffer.readInt(-117765076) * -998462951;
      originPlane = buffer.readUnsignedShort(774388781) * -463400417;
      sizeY = buffer.readUnsignedShort(-246967789) * 1102677737;
      sizeX = buffer.readUnsignedShort(665595709) * 2083311993;
      // The locationCount, groupId and fileId multipliers here differ from those in readHeaderV2
      // and readHeaderBase, so the same bytes leave different stored values depending on which
      // reader ran.
      locationCount = buffer.readUnsignedShort(-430766487) * -521392266;
      groupId = buffer.readUnsignedByte((byte) -14) * -1620605123;
      fileId = buffer.readUnsignedByte((byte) 35) * 2071546043;
    }
  }

  void readHeaderV2(Buffer3 buffer) {
    // Reads the same layout as readHeader with the multipliers readHeaderBase also uses, but
    // without exception wrapping.
    int mapId = buffer.readInt(1761665260);
    if (mapId != WorldMapId.SECONDARY.worldId * 1317539837) {
      throw new IllegalStateException("");
    } else {
      baseX = buffer.readInt(125779315) * 178454863;
      baseY = buffer.readInt(219387985) * -998462951;
      originPlane = buffer.readUnsignedShort(-1669912857) * -463400417;
      sizeY = buffer.readUnsignedShort(-1512686898) * 1102677737;
      sizeX = buffer.readUnsignedShort(310820167) * 2083311993;
      locationCount = buffer.readUnsignedShort(-202257110) * -1390773061;
      groupId = buffer.readUnsignedByte((byte) 44) * -1260427475;
      fileId = buffer.readUnsignedByte((byte) -44) * -771289871;
    }
  }

  void readHeaderV3(Buffer3 buffer) {
    // Same id check and layout as readHeaderV2, except that baseX and groupId are stored with
    // other multipliers.
    int mapId = buffer.readInt(691641056);
    if (mapId != WorldMapId.SECONDARY.worldId * 1317539837) {
      throw new IllegalStateException("");
    } else {
      baseX = buffer.readInt(-192563381) * 156850250;
      baseY = buffer.readInt(1449374219) * -998462951;
      originPlane = buffer.readUnsignedShort(787254142) * -463400417;
      sizeY = buffer.readUnsignedShort(-1428094424) * 1102677737;
      sizeX = buffer.readUnsignedShort(1013992611) * 2083311993;
      locationCount = buffer.readUnsignedShort(756467833) * -1390773061;
      groupId = buffer.readUnsignedByte((byte) 35) * -1285026477;
      fileId = buffer.readUnsignedByte((byte) -31) * -771289871;
    }
  }

  public int hashKey() {
    // Returns exactly what hashCode returns, without the exception wrapper.
    return 1295108297 * this.sizeX | locationCount * -1351980941 << 8;
  }

  @Override
  void decodeTerrain(Buffer3 buffer) {
    // Follows the decodeData sequence: cap the plane count, allocate arrays, check the PRIMARY id,
    // compare two ints, then read tiles. It uses other constants in the cap, the dimensions, the
    // comparisons and the loop bounds, and throws its IllegalStateExceptions unwrapped.
    baseY = Math.min(baseY * -1325156836, 4) * -998462951;
    this.underlayIds = new short[1][-664990058][-133560417];
    this.overlayIds = new short[-1123347927 * baseY][-1765449304][64];
    this.overlayShapes = new byte[baseY * 1557062027][-282817265][64];
    this.overlayRotations = new byte[-1123347927 * baseY][-1570065830][-540845484];
    this.locations = new WorldMapIcon[baseY * -88984392][64][754898555][];
    int mapId = buffer.readInt(270410709);
    if (1886188331 * WorldMapId.PRIMARY.worldId != mapId) {
      throw new IllegalStateException("");
    } else {
      int headerX = buffer.readInt(1405990796);
      int headerY = buffer.readInt(2089715517);
      if (headerX == sizeX * -1189938394 && headerY == locationCount * 916632836) {
        for (int x = 0; x < -446030295; ++x) {
          for (int y = 0; y < -93524512; ++y) {
            this.readTile(x, y, buffer, 1344412054);
          }
        }

      } else {
        throw new IllegalStateException("");
      }
    }
  }

  public int hashKeyWide() {
    // Packs like hashCode but with a different sizeX multiplier, so for the same object its value
    // generally differs from hashCode.
    return 1866159119 * this.sizeX | locationCount * -1351980941 << 8;
  }

  @Override
  void decodeMeta(Buffer3 buffer) {
    // Same sequence as decodeTerrain, with its own array dimensions, comparison multipliers and
    // inner loop bound.
    baseY = Math.min(baseY * -1123347927, 4) * -998462951;
    this.underlayIds = new short[1][879558700][64];
    this.overlayIds = new short[-1123347927 * baseY][64][25275071];
    this.overlayShapes = new byte[baseY * -1435203987][-54212499][64];
    this.overlayRotations = new byte[-724642162 * baseY][1856477824][64];
    this.locations = new WorldMapIcon[baseY * -1123347927][101937321][-486649155][];
    int mapId = buffer.readInt(1736498126);
    if (1886188331 * WorldMapId.PRIMARY.worldId != mapId) {
      throw new IllegalStateException("");
    } else {
      int headerX = buffer.readInt(810467419);
      int headerY = buffer.readInt(1718536769);
      if (headerX == sizeX * 42697963 && headerY == locationCount * -1351980941) {
        for (int x = 0; x < 64; ++x) {
          for (int y = 0; y < -1202953878; ++y) {
            this.readTile(x, y, buffer, 1344412054);
          }
        }

      } else {
        throw new IllegalStateException("");
      }
    }
  }

  @Override
  void decodeLocations(Buffer3 buffer) {
    // Same sequence again; here the cap multipliers and several array dimensions differ from
    // decodeData.
    baseY = Math.min(baseY * 1298693985, 4) * 1631336851;
    this.underlayIds = new short[1][64][-1257290905];
    this.overlayIds = new short[1296592659 * baseY][64][-724905747];
    this.overlayShapes = new byte[baseY * -1123347927][961525140][64];
    this.overlayRotations = new byte[-1123347927 * baseY][64][1388162298];
    this.locations = new WorldMapIcon[baseY * -1123347927][64][-329624713][];
    int mapId = buffer.readInt(397825293);
    if (1886188331 * WorldMapId.PRIMARY.worldId != mapId) {
      throw new IllegalStateException("");
    } else {
      int headerX = buffer.readInt(1525702450);
      int headerY = buffer.readInt(-261413871);
      if (headerX == sizeX * 1295108297 && headerY == locationCount * 1870590685) {
        for (int x = 0; x < 64; ++x) {
          for (int y = 0; y < 279075537; ++y) {
            this.readTile(x, y, buffer, 1344412054);
          }
        }

      } else {
        throw new IllegalStateException("");
      }
    }
  }

  @Override
  void readTerrainHeader(Buffer3 buffer) {
    // Matches decodeData step for step, with every dimension and loop bound set to 64 and no check
    // argument. After the PRIMARY id and the sizeX and locationCount values match, it makes 4096
    // readTile calls in x-outer order, and its exceptions are not wrapped.
    baseY = Math.min(baseY * -1123347927, 4) * -998462951;
    this.underlayIds = new short[1][64][64];
    this.overlayIds = new short[-1123347927 * baseY][64][64];
    this.overlayShapes = new byte[baseY * -1123347927][64][64];
    this.overlayRotations = new byte[-1123347927 * baseY][64][64];
    this.locations = new WorldMapIcon[baseY * -1123347927][64][64][];
    int mapId = buffer.readInt(2037791068);
    if (1886188331 * WorldMapId.PRIMARY.worldId != mapId) {
      throw new IllegalStateException("");
    } else {
      int headerX = buffer.readInt(2139069437);
      int headerY = buffer.readInt(1671260094);
      // Either header int mismatching throws without reading a tile, though the freshly allocated
      // arrays have already replaced the previous ones.
      if (headerX == sizeX * 1295108297 && headerY == locationCount * -1351980941) {
        for (int x = 0; x < 64; ++x) {
          for (int y = 0; y < 64; ++y) {
            this.readTile(x, y, buffer, 1344412054);
          }
        }

      } else {
        throw new IllegalStateException("");
      }
    }
  }

  void readHeaderBase(Buffer3 buffer, byte check) {
    try {
      // Same layout and multipliers as readHeaderV2. On a bad id, a check of 0 throws
      // IllegalStateException with no message and any other value throws one with an empty
      // message; both leave through the wrapper below.
      int mapId = buffer.readInt(-277889061);
      if (mapId != WorldMapId.SECONDARY.worldId * 1317539837) {
        if (check == 0) {
          throw new IllegalStateException();
        }
        throw new IllegalStateException("");
      } else {
        baseX = buffer.readInt(525794852) * 178454863;
        baseY = buffer.readInt(818233246) * -998462951;
        originPlane = buffer.readUnsignedShort(-78434801) * -463400417;
        sizeY = buffer.readUnsignedShort(528484837) * 1102677737;
        sizeX = buffer.readUnsignedShort(327264475) * 2083311993;
        locationCount = buffer.readUnsignedShort(-286024418) * -1390773061;
        groupId = buffer.readUnsignedByte((byte) 13) * -1260427475;
        fileId = buffer.readUnsignedByte((byte) 98) * -771289871;
      }
    } catch (RuntimeException e) {
      throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ji.aq(").append(')').toString());
    }
  }

  // Handles the world map script opcodes; returns 2 when the opcode is not one of them.
  static int executeScriptCommand(int opcode, ScriptContext context, boolean flag, byte check) {
    try {
      // Returns 1 after handling an opcode. Most branches first require check to be 0 and throw
      // otherwise; 6601, 6606, 6607, 6612, 6614, 6615, 6628, 6640 and 6699 skip that first test.
      // Pop steps lower intStackPointer before reading at the new position, and push steps raise
      // it before writing at the index just below.
      if (opcode == 6600) {
        if (check != 0) {
          throw new IllegalStateException();
        }
        // The plane comes from ReaderWrapper.lastIndex. X and y add the region base to the local
        // player's position shifted right by 7, a floor division by 128. Example: a position
        // product of 1700 gives 13, so with a base of 3200 the target x is 3213.
        int targetPlane = -1215891921 * ReaderWrapper.lastIndex;
        int targetX = CameraRegion.baseX * -2067025143 + (Client2.localPlayer.x * -1682415597 >> 7);
        int targetY = CameraRegion.baseY * 460864585 + (Client2.localPlayer.y * 261390341 >> 7);
        ColorUtils.getTextureProvider((byte) 115).setCameraTarget(targetPlane, targetX, targetY, true, -691684283);
        return 1;
      } else {
        int areaId;
        WorldMapArea2 area;
        if (6601 == opcode) {
          // Pops an area id and, if getArea finds that area, writes its internal name to the
          // string stack; an unknown id writes the empty string instead, so a string is stored
          // either way.
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          String name = "";
          area = ColorUtils.getTextureProvider((byte) 57).getArea(areaId, (byte) 87);
          if (null != area) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            name = area.getInternalNameAt(-1555399985);
          }

          ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = name;
          return 1;
        }

        if (opcode == 6602) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pops one area id and selects it; nothing is pushed.
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          ColorUtils.getTextureProvider((byte) 79).selectArea(areaId, -1617478569);
          return 1;
        }

        if (opcode == 6603) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pushes the active area id without popping anything.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ColorUtils.getTextureProvider((byte) 9).getActiveArea(1810611745);
          return 1;
        }

        if (opcode == 6604) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pops one area id for setAreaFlag and pushes nothing.
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          ColorUtils.getTextureProvider((byte) 58).setAreaFlag(areaId, -22573265);
          return 1;
        }

        if (6605 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          int[] intStack = ScriptStack.intStack;
          // The push slot is claimed before isAreaVisible runs, and the boolean is stored as 1 or
          // 0 because the int stack holds no booleans.
          int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
          int visible;
          if (ColorUtils.getTextureProvider((byte) 72).isAreaVisible((byte) -42)) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            visible = 1;
          } else {
            visible = 0;
          }
          intStack[index] = visible;
          return 1;
        }

        if (opcode == 6606) {
          // The popped int is unpacked into a WorldCoordinate. Only its x and y reach the marker, and
          // the plane is dropped.
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
          ColorUtils.getTextureProvider((byte) 28).setTileMarker(coord.tileX * 1359676603, 831568535 * coord.tileY, (byte) -104);
          return 1;
        }

        if (6607 == opcode) {
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
          // Same unpacking as 6606, but the x and y go to setTileCursor.
          ColorUtils.getTextureProvider((byte) 85).setTileCursor(1359676603 * coord.tileX, coord.tileY * 831568535, (byte) 119);
          return 1;
        }

        if (opcode == 6608) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          WorldCoordinate coord = new WorldCoordinate(areaId);
          // Unlike 6606 and 6607, the zone marker also receives the coordinate's plane.
          ColorUtils.getTextureProvider((byte) 89).setZoneMarker(coord.plane * -1626902329, coord.tileX * 1359676603, 831568535 * coord.tileY, 544994787);
          return 1;
        }

        if (opcode == 6609) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          WorldCoordinate coord = new WorldCoordinate(areaId);
          // Cursor counterpart of 6608, passing plane, x and y.
          ColorUtils.getTextureProvider((byte) 121).setZoneCursor(-1626902329 * coord.plane, coord.tileX * 1359676603, 831568535 * coord.tileY, 66728096);
          return 1;
        }

        if (opcode == 6610) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pushes scale first and rotation second, so a script popping them sees rotation first.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ColorUtils.getTextureProvider((byte) 45).getMapScale((byte) 30);
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ColorUtils.getTextureProvider((byte) 26).getMapRotation((byte) 0);
          return 1;
        }

        if (6611 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          area = ColorUtils.getTextureProvider((byte) 8).getArea(areaId, (byte) 69);
          // An unknown area pushes 0; otherwise the area's origin is copied and packed by
          // packHashed. Both branches push exactly one value.
          if (area == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = area.copyOrigin((byte) 59).packHashed((byte) -18);
          }

          return 1;
        }

        if (6612 == opcode) {
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          area = ColorUtils.getTextureProvider((byte) 14).getArea(areaId, (byte) 17);
          if (null == area) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
          } else {
            // Width and height are counted in tiles: each unit between min and max spans 64, and
            // the +1 makes the range inclusive. Example: minX 50 and maxX 52 give (52 - 50 + 1) *
            // 64 = 192. A missing area pushes 0 and 0, so the script finds two values either way.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (area.getMaxX((byte) -123) - area.getMinX((short) 1191) + 1) * 64;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (area.getMaxY((byte) -109) - area.getMinY(-690638156) + 1) * 64;
          }

          return 1;
        }

        if (6613 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          area = ColorUtils.getTextureProvider((byte) 52).getArea(areaId, (byte) 63);
          if (null == area) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
          } else {
            // Pushes inclusive tile bounds in the order minX, minY, maxX, maxY. Min edges are min
            // * 64, and max edges are max * 64 + 63, the last tile of that unit. Example: minX 50
            // and maxX 52 give 3200 and 3391. A missing area pushes four zeros instead.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = area.getMinX((short) 20540) * 64;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = area.getMinY(-297686856) * 64;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = area.getMaxX((byte) -65) * 64 + 64 - 1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = area.getMaxY((byte) -84) * 64 + 64 - 1;
          }

          return 1;
        }

        if (6614 == opcode) {
          areaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          area = ColorUtils.getTextureProvider((byte) 16).getArea(areaId, (byte) 75);
          if (area == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            // Here -1 marks a missing area; otherwise the area's getLayerCountPlain result is
            // pushed.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = area.getLayerCountPlain(1431874593);
          }

          return 1;
        }

        if (6615 == opcode) {
          // Pops nothing; pushes the hovered tile's x then y, or -1 twice when getHoverTile
          // returns null.
          WorldCoordinate hoverTile = ColorUtils.getTextureProvider((byte) 24).getHoverTile(-1063680949);
          if (null == hoverTile) {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = hoverTile.tileX * 1359676603;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 831568535 * hoverTile.tileY;
          }

          return 1;
        }

        if (opcode == 6616) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pushes the zoom with no pop.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ColorUtils.getTextureProvider((byte) 112).getMapZoom(-1904343222);
          return 1;
        }

        if (6617 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pops a packed coordinate, looks it up in the area from getAreaById, and pushes the
          // first two entries of the returned tile data. A missing area or missing tile data
          // pushes -1 twice. A tile data array shorter than two entries would throw, and the catch
          // below wraps it.
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
          WorldMapArea2 currentArea = ColorUtils.getTextureProvider((byte) 119).getAreaById(1520434146);
          if (currentArea == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            return 1;
          }

          int[] tileData = currentArea.getTileData(coord.plane * -1626902329, 1359676603 * coord.tileX, coord.tileY * 831568535, (byte) 76);
          if (null == tileData) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = tileData[0];
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = tileData[1];
          }

          return 1;
        }

        if (6618 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
          WorldMapArea2 currentArea = ColorUtils.getTextureProvider((byte) 54).getAreaById(1520434146);
          if (null == currentArea) {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            return 1;
          }

          // findSection gets only x and y; the coordinate's plane is not used. A found section is
          // pushed packed by packHashed, otherwise -1.
          WorldCoordinate section = currentArea.findSection(coord.tileX * 1359676603, coord.tileY * 831568535, 1300651978);
          if (section == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = section.packHashed((byte) 76);
          }

          return 1;
        }

        if (opcode == 6619) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Subtracting 528128242, twice the amount the one-argument pops subtract, removes two
          // arguments at once. The lower slot holds the first argument and the slot above it a
          // packed coordinate. 6620 makes the same call with true instead of false.
          ScreenRegion.dispatchPacket(ScriptStack.intStack[(ScriptStack.intStackPointer -= 528128242) * 1754226121], new WorldCoordinate(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]), false, 660409340);
          return 1;
        }

        if (opcode == 6620) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          ScreenRegion.dispatchPacket(ScriptStack.intStack[(ScriptStack.intStackPointer -= 528128242) * 1754226121], new WorldCoordinate(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]), true, 460222383);
          return 1;
        }

        if (6621 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pops an area id and a packed coordinate, then pushes 1 only when that area exists and
          // containsAnyPoint accepts the plane, x and y. Otherwise it pushes 0, including when the
          // area is missing.
          int targetAreaId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 528128242) * 1754226121];
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]);
          WorldMapArea2 targetArea = ColorUtils.getTextureProvider((byte) 7).getArea(targetAreaId, (byte) 83);
          if (null == targetArea) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
          } else {
            int[] intStack = ScriptStack.intStack;
            int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
            int contains;
            if (targetArea.containsAnyPoint(coord.plane * -1626902329, 1359676603 * coord.tileX, coord.tileY * 831568535, 325659285)) {
              if (check != 0) {
                throw new IllegalStateException();
              }
              contains = 1;
            } else {
              contains = 0;
            }
            intStack[index] = contains;
          }

          return 1;
        }

        if (opcode == 6622) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pushes width then height with no pop.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ColorUtils.getTextureProvider((byte) 53).getMapWidth(755692656);
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ColorUtils.getTextureProvider((byte) 35).getMapHeight(-17660827);
          return 1;
        }

        if (6623 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
          // Finds the area covering the popped coordinate, plane included, and pushes its
          // getVersionAt result, or -1 when no area covers it.
          WorldMapArea2 areaAt = ColorUtils.getTextureProvider((byte) 79).getAreaAt(coord.plane * -1626902329, coord.tileX * 1359676603, 831568535 * coord.tileY, -780530098);
          if (null == areaAt) {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = areaAt.getVersionAt(1487997510);
          }

          return 1;
        }

        if (opcode == 6624) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // The popped int goes straight to setFocusTile without being unpacked into a
          // WorldCoordinate.
          ColorUtils.getTextureProvider((byte) 79).setFocusTile(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 559637000);
          return 1;
        }

        if (6625 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // 6625 and 6627 take no arguments and push nothing.
          ColorUtils.getTextureProvider((byte) 46).resetView(1318975641);
          return 1;
        }

        if (opcode == 6626) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          ColorUtils.getTextureProvider((byte) 115).setDisplay(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], -2125572039);
          return 1;
        }

        if (6627 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          ColorUtils.getTextureProvider((byte) 100).refreshView(1381505610);
          return 1;
        }

        int value;
        if (6628 == opcode) {
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          boolean locked;
          // Only 1 counts as true; 0, 2, -1 or any other value passes false.
          if (value == 1) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            locked = true;
          } else {
            locked = false;
          }
          ColorUtils.getTextureProvider((byte) 86).setLocked(locked, -1347499094);
          return 1;
        }

        if (6629 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          // 6629 and 6630 pass the popped int through unchanged, with no range check in this
          // method.
          ColorUtils.getTextureProvider((byte) 95).setLayerVisible(value, 547450469);
          return 1;
        }

        if (6630 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          ColorUtils.getTextureProvider((byte) 48).setLayerOpacity(value, -298476347);
          return 1;
        }

        if (opcode == 6631) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Takes nothing from the stack and leaves nothing on it.
          ColorUtils.getTextureProvider((byte) 43).clearFlags(750221544);
          return 1;
        }

        if (6632 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          boolean invertY;
          // As in 6628, only an exact 1 gives true.
          if (value == 1) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            invertY = true;
          } else {
            invertY = false;
          }
          ColorUtils.getTextureProvider((byte) 12).setInvertY(invertY, 1058263558);
          return 1;
        }

        if (opcode == 6633) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pops two values: the lower slot is the id and the slot above it a flag that is true
          // only when it is exactly 1. 6634 reads the same pair for setAreaLocked.
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 528128242) * 1754226121];
          boolean state;
          if (1 == ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121]) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            state = true;
          } else {
            state = false;
          }
          ColorUtils.getTextureProvider((byte) 97).setAreaState(value, state, 1594577479);
          return 1;
        }

        if (opcode == 6634) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 528128242) * 1754226121];
          boolean locked;
          if (1 == ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121]) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            locked = true;
          } else {
            locked = false;
          }
          ColorUtils.getTextureProvider((byte) 19).setAreaLocked(value, locked, (byte) 0);
          return 1;
        }

        if (6635 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          int[] intStack = ScriptStack.intStack;
          int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
          int result;
          // Reports isAreaEnabled as 1 or 0 after claiming the push slot.
          if (ColorUtils.getTextureProvider((byte) 82).isAreaEnabled(920737516)) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            result = 1;
          } else {
            result = 0;
          }
          intStack[index] = result;
          return 1;
        }

        if (6636 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          int[] intStack = ScriptStack.intStack;
          int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
          int result;
          // Pops an id and pushes 1 or 0 from isTileMarked; 6637 does the same with isZoneMarked.
          if (ColorUtils.getTextureProvider((byte) 94).isTileMarked(value, (byte) 64)) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            result = 1;
          } else {
            result = 0;
          }
          intStack[index] = result;
          return 1;
        }

        if (opcode == 6637) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          int[] intStack = ScriptStack.intStack;
          int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
          int result;
          if (ColorUtils.getTextureProvider((byte) 93).isZoneMarked(value, (byte) -80)) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            result = 1;
          } else {
            result = 0;
          }
          intStack[index] = result;
          return 1;
        }

        if (opcode == 6638) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // The two-argument pop is done up front, then the id and the packed coordinate are read
          // from the lower and upper slots. The tile that findTileAt returns is pushed packed, or
          // -1 when there is none.
          ScriptStack.intStackPointer -= 528128242;
          int id = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
          WorldCoordinate coord = new WorldCoordinate(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]);
          WorldCoordinate tile = ColorUtils.getTextureProvider((byte) 10).findTileAt(id, coord, -1864092893);
          if (tile == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = tile.packHashed((byte) -74);
          }

          return 1;
        }

        if (6639 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // Pushes two values, the icon's type code then its secondary coordinate packed, or -1
          // twice when getIconBase gives null. 6640 does the same for getFirstIcon.
          WorldMapIconBase icon = ColorUtils.getTextureProvider((byte) 63).getIconBase(-262342453);
          if (icon == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = icon.getTypeCode((short) 18330);
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = icon.secondaryCoordinate.packHashed((byte) -61);
          }

          return 1;
        }

        if (6640 == opcode) {
          WorldMapIconBase icon = ColorUtils.getTextureProvider((byte) 9).getFirstIcon((byte) 110);
          if (icon == null) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = icon.getTypeCode((short) 30267);
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = icon.secondaryCoordinate.packHashed((byte) 8);
          }

          return 1;
        }

        WorldMapElementDef element;
        if (6693 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          // Pops an element id for lookup and writes the element's name to the string stack,
          // storing a null name as the empty string.
          element = WorldMapElementDef.lookup(value);
          if (null == element.name) {
            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
          } else {
            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = element.name;
          }

          return 1;
        }

        if (opcode == 6694) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          element = WorldMapElementDef.lookup(value);
          // Pops an element id and pushes one int derived from that element's extra field.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = element.extra * -982771965;
          return 1;
        }

        if (6695 == opcode) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          element = WorldMapElementDef.lookup(value);
          // A null lookup result pushes -1; otherwise the category value is pushed. 6696 does the
          // same with the sprite id.
          if (null == element) {
            if (check != 0) {
              throw new IllegalStateException();
            }
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = element.category * -1542604189;
          }

          return 1;
        }

        if (opcode == 6696) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
          element = WorldMapElementDef.lookup(value);
          if (element == null) {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
          } else {
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = element.spriteId * 136196307;
          }

          return 1;
        }

        if (opcode == 6697) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // 6697 to 6699 pop nothing and each push one field of the map element event.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -199471253 * PoolStats.instance.size;
          return 1;
        }

        if (opcode == 6698) {
          if (check != 0) {
            throw new IllegalStateException();
          }
          // The coordinate fields are pushed in packHashed form, the same packing used for the
          // area and icon coordinates above.
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = PoolStats.instance.created.packHashed((byte) 58);
          return 1;
        }

        if (6699 == opcode) {
          ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = PoolStats.instance.totalUsed.packHashed((byte) -85);
          return 1;
        }
      }

      // Opcodes 6641 through 6692, and any value outside 6600 to 6699, reach this line.
      return 2;
    } catch (RuntimeException e) {
      // Failures in any branch, including the check-guard throws and out-of-range stack indexes,
      // are rethrown wrapped with this method's tag.
      throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ji.be(").append(')').toString());
    }
  }
}
