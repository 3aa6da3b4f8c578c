/*
 * Loads widget objects (Actor3) on demand from an index archive, one whole group at a time, into
 * widgets, which is indexed by group and then child. It records which groups are loaded in the
 * static BuddyRankComparator.flags array. Lookups split a packed id into group and child and call
 * the group loader when the entry is missing. The unload methods reverse a load by clearing the
 * archive group, the row and the flag. Four LRU caches for sprites, models, fonts and sprite masks
 * are held and cleared together, and the array and the caches are handed out through the
 * RSWidgetDefinition methods.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWidgetDefinition;

public class WidgetLoader implements RSWidgetDefinition
{
	LruCache widgetSpriteCache;
	Archive extraArchive;
	Archive spriteArchive;
	LruCache modelsCache;
	Archive modelArchive;
	static final int DEFAULT_FLAG = 1;
	/**
	 * Maps each widget's uid to its group id; it is filled only for widgets that have non-empty
	 * data in extraArchive.
	 */
	Map groupByKey;
	Archive indexArchive;
	Archive fontArchive;
	/**
	 * One row per group, sized from the archive's file count when the group loads. A row stays
	 * null until then, and it also stays null for groups with no files.
	 */
	public Actor3[][] widgets;
	LruCache spriteMasksCache;
	/**
	 * Created in the constructor like parentCache; neither one is touched by the four
	 * cache-clearing methods.
	 */
	TimedLruCache childCache;
	TimedLruCache parentCache;
	LruCache fontsCache;

	public Actor3 getWidgetByPacked(int packedId, int guard)
	{
		try
		{
			// packed id: group in the high 16 bits, child in the low 16 bits
			int groupId = packedId >> 16;
			int childId = packedId & 65535;
			// When the group is already marked loaded but this child is null, loadGroup returns
			// true at once and the result is null; the group is read again only after an unload.
			// For example, 0x00A50003 asks for group 165, child 3.
			return this.widgets[groupId] != null && this.widgets[groupId][childId] != null || this.loadGroup(groupId, 1847889607) ? this.widgets[groupId][childId] : null;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nd.aq(" + ')');
		}
	}

	/**
	 * Clears the four LRU caches. flushWidgetCaches, clearWidgetCachesIndexed and
	 * resetWidgetCaches do exactly the same, and childCache and parentCache are left as they are.
	 */
	public void clearWidgetCaches()
	{
		this.widgetSpriteCache.clear();
		this.modelsCache.clear();
		this.fontsCache.clear();
		this.spriteMasksCache.clear();
	}

	/**
	 * A childIndex of -1 returns the widget itself, which may be null. Otherwise it returns the
	 * indexed entry of the widget's children array. It returns null when the widget or its
	 * children array is null, or when the index is not below the array's length; indexes below -1
	 * throw. Guard must be 820531032, the value getWidgetChild passes.
	 */
	public Actor3 getChildComponent(int packedId, int childIndex, int guard)
	{
		try
		{
			Actor3 widget = this.getWidgetByPacked(packedId, -357933581);
			if (-1 == childIndex)
			{
				if (guard != 820531032) throw new IllegalStateException();
				return widget;
			}
			else if (widget != null)
			{
				if (guard != 820531032) throw new IllegalStateException();
				if (widget.children != null)
				{
					if (guard != 820531032) throw new IllegalStateException();
					if (childIndex < widget.children.length)
					{
						return widget.children[childIndex];
					}

					if (guard != 820531032) throw new IllegalStateException();
				}
			}

			return null;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nd.aw(" + ')');
		}
	}

	/**
	 * Ignores -1 and groups that are not marked loaded. Otherwise it clears the archive's copy of
	 * the group, nulls every child and then the row, and clears the flag so that the next lookup
	 * reads the group again. evictGroup and discardGroup do the same without a guard.
	 */
	public void unloadGroup(int groupId, int guard)
	{
		try
		{
			if (-1 == groupId)
			{
				return;
			}

			if (!BuddyRankComparator.flags[groupId])
			{
				if (guard == -392138997) return;
				return;
			}

			this.indexArchive.clearGroup(groupId, (byte) -57);
			if (null == this.widgets[groupId])
			{
				if (guard == -392138997) return;
				return;
			}

			// Nulling each child before dropping the row also empties the row for anyone still
			// holding it, such as a caller of getWidgets, which returns the live array.
			for (int childId = 0; childId < this.widgets[groupId].length; ++childId)
			{
				if (guard == -392138997) return;
				if (this.widgets[groupId][childId] != null)
				{
					this.widgets[groupId][childId] = null;
				}
			}

			this.widgets[groupId] = null;
			BuddyRankComparator.flags[groupId] = false;
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nd.ai(" + ')');
		}
	}

	public void flushWidgetCaches()
	{
		this.widgetSpriteCache.clear();
		this.modelsCache.clear();
		this.fontsCache.clear();
		this.spriteMasksCache.clear();
	}

	public void clearWidgetCachesIndexed(int guard)
	{
		try
		{
			this.widgetSpriteCache.clear();
			this.modelsCache.clear();
			this.fontsCache.clear();
			this.spriteMasksCache.clear();
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nd.ar(" + ')');
		}
	}

	/**
	 * Returns false while tryLoadGroup reports the group as not ready, so a later call can try
	 * again. The flag is set only after every child has been read.
	 */
	public boolean loadGroup(int groupId, int guard)
	{
		try
		{
			if (BuddyRankComparator.flags[groupId])
			{
				if (guard == 163316640) throw new IllegalStateException();
				return true;
			}
			else if (!this.indexArchive.tryLoadGroup(groupId, 400019842))
			{
				if (guard == 163316640) throw new IllegalStateException();
				return false;
			}
			else
			{
				int fileCount = this.indexArchive.getFileCount(groupId, -1540273274);
				// A group with no files is marked loaded but keeps a null row.
				if (fileCount == 0)
				{
					BuddyRankComparator.flags[groupId] = true;
					return true;
				}
				else
				{
					// An existing row is kept and only null children are read, so entries already
					// present are not decoded again. Children whose file is null stay null.
					if (null == this.widgets[groupId])
					{
						if (guard == 163316640) throw new IllegalStateException();
						this.widgets[groupId] = new Actor3[fileCount];
					}

					for (int childId = 0; childId < fileCount; ++childId)
					{
						if (this.widgets[groupId][childId] == null)
						{
							if (guard == 163316640) throw new IllegalStateException();
							byte[] data = this.indexArchive.getFile(groupId, childId, -1721014985);
							if (data != null)
							{
								this.widgets[groupId][childId] = new Actor3();
								// The id packs group and child the same way lookups unpack them:
								// group 5, child 2 gives (5 << 16) + 2 = 327682.
								this.widgets[groupId][childId].id = 403660499 * ((groupId << 16) + childId);
								// a leading -1 marks the newer encoding
								if (data[0] == -1)
								{
									if (guard == 163316640) throw new IllegalStateException();
									this.widgets[groupId][childId].readFull(new Buffer3(data), 1102598991);
								}
								else
								{
									this.widgets[groupId][childId].readLegacy(new Buffer3(data), 310036603);
								}

								if (this.extraArchive != null)
								{
									data = this.extraArchive.getFile(groupId, childId, -1721014985);
									if (data != null)
									{
										if (guard == 163316640) throw new IllegalStateException();
										if (data.length > 0)
										{
											if (guard == 163316640) throw new IllegalStateException();
											this.widgets[groupId][childId].readExtra(new Buffer3(data), (byte) 45);
											// This is the only place groupByKey is filled, keyed
											// by the widget's uid after readExtra has run.
											this.groupByKey.put(this.widgets[groupId][childId].uid, groupId);
										}
									}
								}
							}
						}
					}

					BuddyRankComparator.flags[groupId] = true;
					return true;
				}
			}
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nd.al(" + ')');
		}
	}

	/**
	 * Same lookup as getWidgetByPacked, without the exception wrapping; getWidgetUnchecked and
	 * getWidgetLazy are identical to it.
	 */
	public Actor3 getWidgetOrLoad(int packedId)
	{
		int groupId = packedId >> 16;
		int childId = packedId & 65535;
		return this.widgets[groupId] != null && this.widgets[groupId][childId] != null || this.loadGroup(groupId, 813025196) ? this.widgets[groupId][childId] : null;
	}

	/**
	 * Same as getChildComponent without the guard or the exception wrapping; getChildOrNull and
	 * getChildSafe are identical to it.
	 */
	public Actor3 getChildFromGroup(int packedId, int childIndex)
	{
		Actor3 widget = this.getWidgetByPacked(packedId, 1476181494);
		if (-1 == childIndex)
		{
			return widget;
		}
		else if (widget != null && widget.children != null && childIndex < widget.children.length)
		{
			return widget.children[childIndex];
		}
		else
		{
			return null;
		}
	}

	public Actor3 getChildOrNull(int packedId, int childIndex)
	{
		Actor3 widget = this.getWidgetByPacked(packedId, -299559087);
		if (-1 == childIndex)
		{
			return widget;
		}
		else if (widget != null && widget.children != null && childIndex < widget.children.length)
		{
			return widget.children[childIndex];
		}
		else
		{
			return null;
		}
	}

	public Actor3 getChildSafe(int packedId, int childIndex)
	{
		Actor3 widget = this.getWidgetByPacked(packedId, -1451394382);
		if (-1 == childIndex)
		{
			return widget;
		}
		else if (widget != null && widget.children != null && childIndex < widget.children.length)
		{
			return widget.children[childIndex];
		}
		else
		{
			return null;
		}
	}

	/**
	 * The caches are always created, but the archives are stored only when indexArchive is
	 * non-null. Otherwise there are no groups, and any lookup by group index fails with an
	 * out-of-bounds exception. The static flags array is replaced here, so a new loader resets the
	 * loaded marks seen by any earlier one.
	 */
	public WidgetLoader(Archive indexArchive, Archive spriteArchive, Archive fontArchive, Archive modelArchive, Archive extraArchive)
	{
		this.groupByKey = new HashMap();
		this.widgetSpriteCache = new LruCache(200);
		this.modelsCache = new LruCache(50);
		this.fontsCache = new LruCache(20);
		this.spriteMasksCache = new LruCache(8);
		this.childCache = new TimedLruCache(10, Tag.ZERO);
		this.parentCache = new TimedLruCache(10, Tag.ZERO);
		int groupCount = 0;
		if (null != indexArchive)
		{
			this.indexArchive = indexArchive;
			this.spriteArchive = spriteArchive;
			this.fontArchive = fontArchive;
			this.modelArchive = modelArchive;
			this.extraArchive = extraArchive;
			groupCount = this.indexArchive.getGroupCount(1345138235);
		}

		this.widgets = new Actor3[groupCount][];
		BuddyRankComparator.flags = new boolean[groupCount];
	}

	/**
	 * Same steps as loadGroup, without the guard or the exception wrapping.
	 */
	public boolean ensureGroupLoaded(int groupId)
	{
		if (BuddyRankComparator.flags[groupId])
		{
			return true;
		}
		else if (!this.indexArchive.tryLoadGroup(groupId, -1815125128))
		{
			return false;
		}
		else
		{
			int fileCount = this.indexArchive.getFileCount(groupId, 1335094627);
			if (fileCount == 0)
			{
				BuddyRankComparator.flags[groupId] = true;
				return true;
			}
			else
			{
				if (null == this.widgets[groupId])
				{
					this.widgets[groupId] = new Actor3[fileCount];
				}

				for (int childId = 0; childId < fileCount; ++childId)
				{
					if (this.widgets[groupId][childId] == null)
					{
						byte[] data = this.indexArchive.getFile(groupId, childId, -1721014985);
						if (data != null)
						{
							this.widgets[groupId][childId] = new Actor3();
							this.widgets[groupId][childId].id = 403660499 * ((groupId << 16) + childId);
							if (data[0] == -1)
							{
								this.widgets[groupId][childId].readFull(new Buffer3(data), 1102598991);
							}
							else
							{
								this.widgets[groupId][childId].readLegacy(new Buffer3(data), 380459336);
							}

							if (this.extraArchive != null)
							{
								data = this.extraArchive.getFile(groupId, childId, -1721014985);
								if (data != null && data.length > 0)
								{
									this.widgets[groupId][childId].readExtra(new Buffer3(data), (byte) 68);
									this.groupByKey.put(this.widgets[groupId][childId].uid, groupId);
								}
							}
						}
					}
				}

				BuddyRankComparator.flags[groupId] = true;
				return true;
			}
		}
	}

	public void evictGroup(int groupId)
	{
		if (-1 == groupId)
		{
			return;
		}

		if (!BuddyRankComparator.flags[groupId])
		{
			return;
		}

		this.indexArchive.clearGroup(groupId, (byte) -69);
		if (null == this.widgets[groupId])
		{
			return;
		}

		for (int childId = 0; childId < this.widgets[groupId].length; ++childId)
		{
			if (this.widgets[groupId][childId] != null)
			{
				this.widgets[groupId][childId] = null;
			}
		}

		this.widgets[groupId] = null;
		BuddyRankComparator.flags[groupId] = false;
	}

	public void discardGroup(int groupId)
	{
		if (-1 == groupId)
		{
			return;
		}

		if (!BuddyRankComparator.flags[groupId])
		{
			return;
		}

		this.indexArchive.clearGroup(groupId, (byte) -117);
		if (null == this.widgets[groupId])
		{
			return;
		}

		for (int childId = 0; childId < this.widgets[groupId].length; ++childId)
		{
			if (this.widgets[groupId][childId] != null)
			{
				this.widgets[groupId][childId] = null;
			}
		}

		this.widgets[groupId] = null;
		BuddyRankComparator.flags[groupId] = false;
	}

	public Actor3 getWidgetUnchecked(int packedId)
	{
		int groupId = packedId >> 16;
		int childId = packedId & 65535;
		return this.widgets[groupId] != null && this.widgets[groupId][childId] != null || this.loadGroup(groupId, -2037509515) ? this.widgets[groupId][childId] : null;
	}

	public void resetWidgetCaches()
	{
		this.widgetSpriteCache.clear();
		this.modelsCache.clear();
		this.fontsCache.clear();
		this.spriteMasksCache.clear();
	}

	public Actor3 getWidgetLazy(int packedId)
	{
		int groupId = packedId >> 16;
		int childId = packedId & 65535;
		return this.widgets[groupId] != null && this.widgets[groupId][childId] != null || this.loadGroup(groupId, 1978535109) ? this.widgets[groupId][childId] : null;
	}

	/**
	 * Returns the live array, so changes made by loads and unloads show through it.
	 */
	@Override
	public RSWidget[][] getWidgets()
	{
		return this.widgets;
	}

	/**
	 * These getters return the live caches, not copies.
	 */
	public RSEvictingDualNodeHashTable getWidgetSpriteCache()
	{
		return this.widgetSpriteCache;
	}

	public RSEvictingDualNodeHashTable getModelsCache()
	{
		return this.modelsCache;
	}

	public RSEvictingDualNodeHashTable getFontsCache()
	{
		return this.fontsCache;
	}

	public RSEvictingDualNodeHashTable getSpriteMasksCache()
	{
		return this.spriteMasksCache;
	}

	/**
	 * Supplies the one guard value that getChildComponent accepts.
	 */
	public RSWidget getWidgetChild(int packedId, int childIndex)
	{
		return this.getChildComponent(packedId, childIndex, 820531032);
	}

	/**
	 * Delegates to loadGroup with a guard value that passes its checks.
	 */
	public boolean loadInterface(int groupId)
	{
		return this.loadGroup(groupId, -656309693);
	}
}
