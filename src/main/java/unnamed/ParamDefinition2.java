package unnamed;

import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition2 extends LinkedDualNode implements RSParamComposition
{
	public static LruCache cache;

    static {
        cache = new LruCache(64);
    }

    char type;
	public int defaultInt;
	public String defaultStr;
	static Archive archive;
    boolean enabled;
    {
        this.enabled = true;
    }

    ParamDefinition2() {
    }

	public static void setArchive(Archive archive) {
		ParamDefinition2.archive = archive;
	}

	@Override
	public boolean isString() {
        return this.getType() == 's';
    }

    // Writes the chars in [start, end) as CP-1252 bytes into dest at offset; returns the count
    public static int encodeCp1252(CharSequence sequence, int start, int end, byte[] dest, int offset, int check) {
        try {
            int length = end - start;
            for (int index = 0; index < length; index = index + 1) {
                if (check <= 671919047) {
                    throw new IllegalStateException();
                }

                char ch = sequence.charAt(start + index);
                if (ch > 0) {
                    if (check <= 671919047) {
                        throw new IllegalStateException();
                    }

                    if (ch < 128) {
                        dest[index + offset] = (byte)ch;
                        continue;
                    }

                    if (check <= 671919047) {
                        throw new IllegalStateException();
                    }
                }

                if ((ch < 160) || (ch > 255)) {
                    if (8364 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -128;
                        continue;
                    }

                    if (ch == 8218) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -126;
                        continue;
                    }

                    if (402 == ch) {
                        dest[index + offset] = -125;
                        continue;
                    }

                    if (8222 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -124;
                        continue;
                    }

                    if (ch == 8230) {
                        dest[index + offset] = -123;
                        continue;
                    }

                    if (8224 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -122;
                        continue;
                    }

                    if (8225 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -121;
                        continue;
                    }

                    if (710 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -120;
                        continue;
                    }

                    if (8240 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -119;
                        continue;
                    }

                    if (ch == 352) {
                        dest[index + offset] = -118;
                        continue;
                    }

                    if (8249 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -117;
                        continue;
                    }

                    if (ch == 338) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -116;
                        continue;
                    }

                    if (381 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -114;
                        continue;
                    }

                    if (8216 == ch) {
                        dest[index + offset] = -111;
                        continue;
                    }

                    if (ch == 8217) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -110;
                        continue;
                    }

                    if (ch == 8220) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -109;
                        continue;
                    }

                    if (ch == 8221) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -108;
                        continue;
                    }

                    if (ch == 8226) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -107;
                        continue;
                    }

                    if (8211 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -106;
                        continue;
                    }

                    if (8212 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -105;
                        continue;
                    }

                    if (ch == 732) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -104;
                        continue;
                    }

                    if (8482 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -103;
                        continue;
                    }

                    if (353 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -102;
                        continue;
                    }

                    if (8250 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -101;
                        continue;
                    }

                    if (ch == 339) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -100;
                        continue;
                    }

                    if (382 == ch) {
                        dest[index + offset] = -98;
                        continue;
                    }

                    if (376 == ch) {
                        if (check <= 671919047) {
                            throw new IllegalStateException();
                        }

                        dest[index + offset] = -97;
                        continue;
                    }

                    dest[index + offset] = 63;
                } else {
                    dest[index + offset] = (byte)ch;
                }
            }

            return length;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hp.ai(" + ')');
        }
    }

	public boolean checkType(int check) {
        try {
            boolean result;
            if ('s' == this.type) {
                if (check >= 46300560) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hp.as(" + ')');
        }
    }

	public boolean isUnset() {
        return 's' == this.type;
    }

    void postDecode(byte check) {
        try {
            return;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hp.al(" + ')');
        }
    }

	public boolean isStringChar() {
        return 's' == this.type;
    }

	void prepare() {
	}

    public char getType() {
        return this.type;
    }

	@Override
	public int getDefaultInt() {
		return defaultInt * 443607463;
	}

	@Override
	public String getDefaultStr() {
		return defaultStr;
	}

	void release() {
    }

	void finish() {
    }

	public boolean isStringFlag() {
        return 's' == this.type;
    }

    void decodeAll(Buffer3 buf, short check) {
        try {
            while (true) {
                int opcode = buf.readUnsignedByte(2138169471);
                if (opcode == 0) {
                    if (check < 206) {
                        break;
                    }

                    throw new IllegalStateException();
                }

                this.decodeOne(buf, opcode, (byte)-18);
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hp.ai(" + ')');
        }
    }

    void decodeBody(Buffer3 buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(1348217432);
            if (opcode == 0) {
                break;
            }

            this.decodeOne(buf, opcode, (byte)-37);
        }
    }

	void decodeBodyB(Buffer3 buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(63507074);
            if (opcode == 0) {
                break;
            }

            this.decodeOne(buf, opcode, (byte)-85);
        }
    }

	void decodeBodyAlt(Buffer3 buf) {
        while (true) {
            int opcode = buf.readUnsignedByte(1118267971);
            if (opcode == 0) {
                break;
            }

            this.decodeOne(buf, opcode, (byte)-61);
        }
    }

    void decodeOne(Buffer3 buf, int opcode, byte check) {
        try {
            if (opcode == 1) {
                if (check >= 1) {
                    throw new IllegalStateException();
                }

                int value = buf.readByte(-495896083) & 255;
                if (value == 0) {
                    if (check >= 1) {
                        return;
                    }

                    throw new IllegalArgumentException("" + Integer.toString(value, 16));
                }

                if (value >= 128) {
                    if (check >= 1) {
                        throw new IllegalStateException();
                    }

                    if (value < 160) {
                        if (check >= 1) {
                            return;
                        }

                        char mapped = Cp1252Codec.extraChars[value - 128];
                        if ('\u0000' == mapped) {
                            if (check >= 1) {
                                return;
                            }

                            mapped = '?';
                        }

                        value = mapped;
                    }
                }

                this.type = (char)value;
            } else if (opcode == 2) {
                if (check >= 1) {
                    return;
                }

                this.defaultInt = buf.readInt(969243824) * -922145257;
            } else if (opcode == 4) {
                if (check >= 1) {
                    return;
                }

                this.enabled = false;
            } else if (5 == opcode) {
                if (check >= 1) {
                    throw new IllegalStateException();
                }

                this.defaultStr = buf.readString(-1091927885);
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hp.ar(" + ')');
        }
    }

	void decodeField(Buffer3 buf, int opcode) {
        if (opcode == 1) {
            int value = buf.readByte(1855670235) & 255;
            if (value == 0) {
                throw new IllegalArgumentException("" + Integer.toString(value, 16));
            }

            if (value >= 128 && value < 160) {
                char mapped = Cp1252Codec.extraChars[value - 128];
                if ('\u0000' == mapped) {
                    mapped = '?';
                }

                value = mapped;
            }

            this.type = (char)value;
        } else if (opcode == 2) {
            this.defaultInt = buf.readInt(-157300139) * -922145257;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (5 == opcode) {
            this.defaultStr = buf.readString(-805436949);
        }
    }

	void decodeFieldB(Buffer3 buf, int opcode) {
        if (opcode == 1) {
            int value = buf.readByte(1514135595) & 255;
            if (value == 0) {
                throw new IllegalArgumentException("" + Integer.toString(value, 16));
            }

            if (value >= 128 && value < 160) {
                char mapped = Cp1252Codec.extraChars[value - 128];
                if ('\u0000' == mapped) {
                    mapped = '?';
                }

                value = mapped;
            }

            this.type = (char)value;
        } else if (opcode == 2) {
            this.defaultInt = buf.readInt(972384838) * -922145257;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (5 == opcode) {
            this.defaultStr = buf.readString(-2040844697);
        }
    }

	void decodeFieldLegacy(Buffer3 buf, int opcode) {
        if (opcode == 1) {
            int value = buf.readByte(2128259058) & 255;
            if (value == 0) {
                throw new IllegalArgumentException("" + Integer.toString(value, 16));
            }

            if (value >= 128 && value < 160) {
                char mapped = Cp1252Codec.extraChars[value - 128];
                if ('\u0000' == mapped) {
                    mapped = '?';
                }

                value = mapped;
            }

            this.type = (char)value;
        } else if (opcode == 2) {
            this.defaultInt = buf.readInt(1058432390) * -922145257;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (5 == opcode) {
            this.defaultStr = buf.readString(-1493425122);
        }
    }

	void decodeFieldC(Buffer3 packet, int opcode) {
        if (opcode == 1) {
            int value = packet.readByte(-44862848) & 255;
            if (value == 0) {
                throw new IllegalArgumentException("" + Integer.toString(value, 16));
            }

            if (value >= 128 && value < 160) {
                char mapped = Cp1252Codec.extraChars[value - 128];
                if ('\u0000' == mapped) {
                    mapped = '?';
                }

                value = mapped;
            }

            this.type = (char)value;
        } else if (opcode == 2) {
            this.defaultInt = packet.readInt(2067355540) * -922145257;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (5 == opcode) {
            this.defaultStr = packet.readString(-618240184);
        }
    }

	void decodeFieldAlt(Buffer3 buf, int opcode) {
        if (opcode == 1) {
            int value = buf.readByte(-1947485901) & 255;
            if (value == 0) {
                throw new IllegalArgumentException("" + Integer.toString(value, 16));
            }

            if (value >= 128 && value < 160) {
                char mapped = Cp1252Codec.extraChars[value - 128];
                if ('\u0000' == mapped) {
                    mapped = '?';
                }

                value = mapped;
            }

            this.type = (char)value;
        } else if (opcode == 2) {
            this.defaultInt = buf.readInt(-1120327029) * -922145257;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (5 == opcode) {
            this.defaultStr = buf.readString(-125317209);
        }
    }

	public static ParamDefinition2 getDefinitionFromArchive(int defId) {
        ParamDefinition2 definition = (ParamDefinition2) cache.get(defId);
        if (null != definition) {
            return definition;
        }

        byte[] data = archive.getFile(11, defId, -1721014985);
        definition = new ParamDefinition2();
        if (data != null) {
            definition.decodeAll(new Buffer3(data), (short) -26425);
        }

        definition.postDecode((byte) 0);
        cache.put(definition, defId);
        return definition;
    }

	public static ParamDefinition2 getDefinition(int defId) {
        ParamDefinition2 definition = (ParamDefinition2) cache.get(defId);
        if (null != definition) {
            return definition;
        }

        byte[] data = archive.getFile(11, defId, -1721014985);
        definition = new ParamDefinition2();
        if (data != null) {
            definition.decodeAll(new Buffer3(data), (short) -23647);
        }

        definition.postDecode((byte) 0);
        cache.put(definition, defId);
        return definition;
    }

	public static ParamDefinition2 getDefinitionCopy(int defId) {
        ParamDefinition2 definition = (ParamDefinition2) cache.get(defId);
        if (null != definition) {
            return definition;
        }

        byte[] data = archive.getFile(11, defId, -1721014985);
        definition = new ParamDefinition2();
        if (data != null) {
            definition.decodeAll(new Buffer3(data), (short) -26872);
        }

        definition.postDecode((byte) 0);
        cache.put(definition, defId);
        return definition;
    }
}
