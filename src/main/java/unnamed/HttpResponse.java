/*
 * Keeps an HTTP response whose status, headers and body are all read in the constructor, so no
 * getter touches the connection afterwards. The body comes from the input stream for codes below
 * 300 and from the error stream otherwise. A second constructor builds an empty response with no
 * headers. The class also holds static map and minimap helpers: copying a rotated 8×8 chunk of
 * tiles, sampling noise with bilinear blending, and drawing dots turned with the camera, clipped
 * to the raster and a mask.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {
   final int responseCode;
   final String body;

   final Map headers;
   static final int BUFFER_SHIFT = 4;
   public static final int HEADER_LIMIT = 19;
   public static final int MAX_ATTEMPTS = 61;


   HttpResponse(HttpURLConnection conn) throws IOException {
      this.responseCode = conn.getResponseCode() * 1901082097;
      // The status message is requested but its value is thrown away.
      conn.getResponseMessage();
      this.headers = conn.getHeaderFields();
      StringBuilder data = new StringBuilder();
      Object stream;
      // Codes below 300 include 1xx and 2xx; any other code reads the error stream, which may be
      // null, and then the body stays empty.
      if(this.responseCode * -675538159 < 300) {
         stream = conn.getInputStream();
      } else {
         stream = conn.getErrorStream();
      }

      if(stream != null) {
         InputStreamReader streamReader = new InputStreamReader((InputStream)stream);
         BufferedReader bufferReader = new BufferedReader(streamReader);

         String line;
         // readLine removes line terminators, so the lines are joined with nothing between them;
         // the reader uses the platform's default charset.
         while((line = bufferReader.readLine()) != null) {
            data.append(line);
         }

         ((InputStream)stream).close();
      }

      this.body = data.toString();
   }

   /**
    * errorBody is ignored: the body is always empty and the headers are null.
    */
   HttpResponse(String errorBody) {
      this.responseCode = 223627408;
      this.headers = null;
      this.body = "";
   }

   public int getResponseCode() {
      return this.responseCode * -675538159;
   }

   public Map getHeaders(int check) {
	   try {
		   return this.headers;
	   } catch (RuntimeException e) {
		   throw WrappedRuntimeException.wrap(e, "ay." + "aw" + "(" + ")");
	   }
   }

   public String getBody(byte check) {
      try {
	   return this.body;
	  } catch (RuntimeException e) {
	   throw WrappedRuntimeException.wrap(e, "ay." + "al" + "(" + ")");
	  }
   }

public int getCode(byte check) {
      try {
	   return this.responseCode * -675538159;
	}catch (RuntimeException e) {
	   throw WrappedRuntimeException.wrap(e, "ay." + "aq" + "(" + ")");
	}
   }

   public int getStatus() {
      return this.responseCode * -675538159;
   }

   public Map getHeaderMap() {
      return this.headers;
   }

   public Map getHeaderFields() {
      return this.headers;
   }

   public String getText() {
      return this.body;
   }

   /**
    * Throws IllegalStateException unless check equals the expected value. It then walks the whole
    * 4 × 64 × 64 tile data in order and passes each tile to decodeMapTile. Only tiles in the 8×8
    * chunk on sourcePlane get real, rotated target coordinates; every other tile gets -1
    * coordinates and zeros.
    */
   static final void applyTileOverlays(byte[] data, int plane, int sourceX, int sourceY, int sourcePlane, int regionX, int regionY, int rotation, int offsetX, int offsetY, CollisionMap[] collisionMap, int check) {
      try {
    	   if(check != -1054610532) {
    	      throw new IllegalStateException();
    	   }

    	   for(int x = 0; x < 8; ++x) {
   	         for(int y = 0; y < 8; ++y) {
   	            // Only tiles strictly between 0 and 103 on each axis are touched. For those, the
   	            // mask clears bit 24 (0x01000000) of the collision flag.
   	            if(sourceX + x > 0 && sourceX + x < 103 && y + sourceY > 0 && y + sourceY < 103) {
   	               collisionMap[plane].flags[x + sourceX][y + sourceY] &= -16777217;
   	            }
   	         }
   	      }

   	   Buffer3 buffer = new Buffer3(data);

   	   for(int z = 0; z < 4; ++z) {
   	      for(int tileX = 0; tileX < 64; ++tileX) {
   	         for(int tileY = 0; tileY < 64; ++tileY) {
   	            // only the 8x8 chunk at (regionX, regionY) on sourcePlane is placed; all other tiles are skipped
   	            if(sourcePlane == z && tileX >= regionX && tileX < regionX + 8 && tileY >= regionY && tileY < regionY + 8) {
   	               int targetX = sourceX + TileRotation.rotateLocal(tileX & 7, tileY & 7, rotation);
   	               int baseY = sourceY;
   	               int localX = tileX & 7;
   	               int localY = tileY & 7;
   	               // Turns the local y for 0–3 quarter turns. For local (2, 5): turn 0 gives 5,
   	               // turn 1 gives 7 − 2 = 5, turn 2 gives 7 − 5 = 2, and turn 3 gives 2.
   	               int turns = rotation & 3;
   	               int rotatedY;
   	               if(turns == 0) {
   	                  rotatedY = localY;
   	               } else if(1 == turns) {
   	                  rotatedY = 7 - localX;
   	               } else if(turns == 2) {
   	                  rotatedY = 7 - localY;
   	               } else {
   	                  rotatedY = localX;
   	               }

   	               int targetY = baseY + rotatedY;
   	               // Unlike targetX and targetY, destX and destY use the unrotated local
   	               // coordinates plus the offsets.
   	               int destX = (tileX & 7) + (sourceX + offsetX);
   	               int destY = offsetY + (tileY & 7) + sourceY;
   	               ScriptOpcodes.decodeMapTile(buffer, plane, targetX, targetY, destX, destY, rotation, (byte) -38);
   	            } else {
   	               ScriptOpcodes.decodeMapTile(buffer, 0, -1, -1, 0, 0, 0, (byte) -16);
   	            }
   	         }
   	      }
   	   }
   	} catch (RuntimeException e) {
  	   throw WrappedRuntimeException.wrap(e, "ay." + "ar" + "(" + ")");
  	}
   }

   /**
    * Splits each coordinate into a cell and a fraction. The fraction uses the mask scale − 1,
    * which matches the remainder only when scale is a power of two. With scale 8 and x 19 this
    * gives cellX 2 and fracX 3. The four corner noise values are blended along x in pairs, and the
    * two results are then blended along y.
    */
   static final int bilinearSample(int x, int y, int scale, int check) {
	   try {
		   int cellX = x / scale;
		   int fracX = x & scale - 1;
		   int cellY = y / scale;
		   int fracY = y & scale - 1;
		   int topLeft = ConfigLoader.noise(cellX, cellY, -76245267);
		   int topRight = ConfigLoader.noise(cellX + 1, cellY, -1384220028);
		   int bottomLeft = ConfigLoader.noise(cellX, 1 + cellY, -799790306);
		   int bottomRight = ConfigLoader.noise(cellX + 1, 1 + cellY, -1869342943);
		   int top = CurveUtil.blendByTable(topLeft, topRight, fracX, scale, (byte) 64);
		   int bottom = CurveUtil.blendByTable(bottomLeft, bottomRight, fracX, scale, (byte) 37);
		   int result = CurveUtil.blendByTable(top, bottom, fracY, scale, (byte) 39);
		   return result;

	   } catch (RuntimeException e) {
		   throw WrappedRuntimeException.wrap(e, "ay." + "af" + "(" + ")");
	   }
   }

   /**
    * Draws sprite on the minimap drawn at (x, y) in the shape of mask: centred at the offset
    * (dx, dy) from the minimap's centre, turned with the camera. Offsets beyond 80 pixels and the
    * parts outside the shape are not drawn.
    */
   static final void drawMapDot(int x, int y, int dx, int dy, Bitmap sprite, SpriteData mask, int guard) {
      // 6400 is 80 squared, so offsets farther than 80 pixels from the centre draw nothing.
      if (sprite == null || dx * dx + dy * dy > 6400) {
         return;
      }
      int angle = client.cameraYaw * -2009099817 & 2047;
      int sin = TrigTables.SIN_TABLE[angle];
      int cos = TrigTables.COS_TABLE[angle];
      // The sine and cosine for the camera angle rotate the offset, and the shift by 16 brings the
      // products back to pixel scale.
      int turnedX = dx * cos + dy * sin >> 16;
      int turnedY = dy * cos - dx * sin >> 16;
      int left = x + mask.width * 2078688393 / 2 + turnedX - sprite.width / 2 + sprite.offsetX;
      int top = y + mask.height * -527389665 / 2 - turnedY - sprite.height / 2 + sprite.offsetY;
      for (int row = 0; row < sprite.subHeight; ++row) {
         int ty = top + row;
         int maskRow = ty - y;
         // Rows outside the clip window, or outside the rows the mask has, are skipped as a whole.
         if (ty < Rasterizer2.clipTop || ty >= Rasterizer2.clipBottom || maskRow < 0 || maskRow >= mask.xStarts.length) {
            continue;
         }
         for (int col = 0; col < sprite.subWidth; ++col) {
            int tx = left + col;
            int maskCol = tx - x;
            int colour = sprite.pixels[col + row * sprite.subWidth];
            // A colour of 0 counts as transparent. A pixel is drawn only inside the clip window
            // and inside the mask's span for its row, from xStarts up to xStarts + xWidths.
            if (colour != 0 && tx >= Rasterizer2.clipLeft && tx < Rasterizer2.clipRight && maskCol >= mask.xStarts[maskRow] && maskCol < mask.xStarts[maskRow] + mask.xWidths[maskRow]) {
               Rasterizer2.pixels[tx + ty * Rasterizer2.width] = colour;
            }
         }
      }
   }

   static final void drawPlayerDot(int x, int y, int playerX, int playerY, Bitmap dimensions, SpriteData spriteData, int check) {
	   try {
		   int distSq = playerX * playerX + playerY * playerY;
		   // 4225 is 65 squared and 90000 is 300 squared. Between those distances a rotated marker
		   // is drawn on the rim instead of a dot. Beyond 300 the call goes to drawMapDot, which
		   // returns without drawing because the distance is past 80.
		   if(distSq > 4225 && distSq < 90000) {
		         int angleIndex = 2047 & client.cameraYaw * -2009099817;
		         int sinRotation = TrigTables.SIN_TABLE[angleIndex];
		         int cosRotation = TrigTables.COS_TABLE[angleIndex];
		         int sinX = (playerX * cosRotation + playerY * sinRotation) >> 16;
		         int cosY = (cosRotation * playerY - playerX * sinRotation) >> 16;
		         double angle = Math.atan2((double)sinX, (double)cosY);
		         // The rim radius is half the mask width minus 25 pixels, and the marker is placed
		         // along the rotated direction to the player.
		         int radius = 2078688393 * spriteData.width / 2 - 25;
		         int dotX = (int)(Math.sin(angle) * (double)radius);
		         int dotY = (int)(Math.cos(angle) * (double)radius);
		         int size = 20;
		         // Draws a 20×20 marker centred on the rim point, lifted 10 pixels, and turned by
		         // the same angle.
		         CacheEntry2.mapMarkerSprite.drawRotated(x + 2078688393 * spriteData.width / 2 + dotX - size / 2, y - dotY + -527389665 * spriteData.height / 2 - size / 2 - 10, size, size, 15, 15, angle, 256);
		      } else {
		         HttpResponse.drawMapDot(x, y, playerX, playerY, dimensions, spriteData, -864065387);
		      }
	   } catch (RuntimeException e) {
		   throw WrappedRuntimeException.wrap(e, "ay." + "nt" + "(" + ")");
	   }
   }
}
