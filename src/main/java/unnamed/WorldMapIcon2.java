/*
 * Places a map icon between two WorldCoordinates and resolves how it is drawn from an icon id. The
 * constructor stores the id and owner and then calls initIcon, which maps the id through
 * ModelBounds.getDefinition(...).transform() to a map element id. It asks owner.createLabel for a
 * label for that element and reads the element's map sprite for width and height, using zeros when
 * there is no sprite. The getters return these cached values, and several definition getters
 * return the same label.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon2 extends WorldMapIconBase implements RSWorldMapIcon_1 {
   int sizeX;
   /**
    * Must be set before initIcon runs, because initIcon calls owner.createLabel; the constructor
    * assigns it first for that reason.
    */
   final MapRegion owner;
   int spriteId;
   WorldMapLabel sprite;
   public static final int LAYER_TYPE = 2;
   int sizeY;
   final int iconId;

   @Override
   public int getTypeCode(short guard) {
      try {
         return this.sizeX * 1564918481;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jr.aw(" + ')');
      }
   }

   @Override
   int getOffsetX() {
      return this.spriteId * 1330653594;
   }

   @Override
   WorldMapLabel getHoverDefinition() {
      return this.sprite;
   }

   @Override
   WorldMapLabel getIconDefinition(int guard) {
      try {
         return this.sprite;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jr.al(" + ')');
      }
   }

   @Override
   int getWidth(int guard) {
      try {
         return this.spriteId * 444287351;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jr.ai(" + ')');
      }
   }

   @Override
   int getHeight(int guard) {
      try {
         return -663490299 * this.sizeY;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jr.ar(" + ')');
      }
   }

   void loadSprite() {
      // Recomputes the element id, label and sprite size in the same steps as initIcon, with
      // different multipliers for some fields.
      this.sizeX = ModelBounds.getDefinition(-2119585379 * this.iconId, 761574681).transform(-883113951).mapElementId * 1347109765;
      this.sprite = this.owner.createLabel(WorldMapElementDef.lookup(1564918481 * this.sizeX), (byte)1);
      // The lookup runs through getTypeCode, so it uses the element id stored just above.
      Bitmap dimensions = WorldMapElementDef.lookup(this.getTypeCode((short)29102)).getMapSprite(false, (byte)-48);
      // Without a sprite bitmap both dimensions fall back to 0 instead of leaving the previous
      // values.
      if(dimensions != null) {
         this.spriteId = dimensions.width * 778233736;
         this.sizeY = dimensions.height * 852767693;
      } else {
         this.spriteId = 0;
         this.sizeY = 0;
      }

   }

   @Override
   int getOrientation() {
      return -663490299 * this.sizeY;
   }

   /**
    * initIcon must stay last here: it reads iconId and owner, which are assigned in the lines
    * before it.
    */
   WorldMapIcon2(WorldCoordinate firstCoord, WorldCoordinate secondCoord, int iconId, MapRegion owner) {
      super(firstCoord, secondCoord);
      this.iconId = iconId * 1101356213;
      this.owner = owner;
      this.initIcon(1859579537);
   }

   @Override
   WorldMapLabel getSelectedDefinition() {
      return this.sprite;
   }

   void reloadSprite() {
      // Another re-resolution path like loadSprite, again with multipliers of its own for iconId
      // and the element id.
      this.sizeX = ModelBounds.getDefinition(-1620398874 * this.iconId, -150010550).transform(-554521637).mapElementId * -1016415589;
      this.sprite = this.owner.createLabel(WorldMapElementDef.lookup(1133354590 * this.sizeX), (byte)1);
      Bitmap dimensions = WorldMapElementDef.lookup(this.getTypeCode((short)6394)).getMapSprite(false, (byte)-127);
      if(dimensions != null) {
         this.spriteId = dimensions.width * -1262899845;
         this.sizeY = dimensions.height * 1592030991;
      } else {
         this.spriteId = 0;
         this.sizeY = 0;
      }

   }

   @Override
   WorldMapLabel getCurrentDefinition() {
      return this.sprite;
   }

   @Override
   int getFrame() {
      return -663490299 * this.sizeY;
   }

   @Override
   int getLayer() {
      return this.spriteId * -404108716;
   }

   @Override
   int getOffsetY() {
      return -663490299 * this.sizeY;
   }

   @Override
   public int getIconId() {
      return this.sizeX * 1564918481;
   }

   void initIcon(int guard) {
      try {
         // The element id comes from a transformed definition, not directly from iconId, so two
         // icon ids can end up with the same element and label.
         this.sizeX = ModelBounds.getDefinition(-2119585379 * this.iconId, 571822249).transform(-2022751993).mapElementId * -1016415589;
         this.sprite = this.owner.createLabel(WorldMapElementDef.lookup(1564918481 * this.sizeX), (byte)1);
         Bitmap dimensions = WorldMapElementDef.lookup(this.getTypeCode((short)11272)).getMapSprite(false, (byte)-53);
         if(dimensions != null) {
            // Guard values at or below -1068816498 throw once a bitmap is found; the constructor
            // passes 1859579537, so it never takes this path.
            if(guard <= -1068816498) {
               throw new IllegalStateException();
            }

            this.spriteId = dimensions.width * -967942073;
            this.sizeY = dimensions.height * 852767693;
         } else {
            // With no bitmap, width and height both become 0.
            this.spriteId = 0;
            this.sizeY = 0;
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "jr.aq(" + ')');
      }
   }
}
