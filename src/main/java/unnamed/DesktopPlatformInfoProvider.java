/*
 * Builds a PlatformInfo snapshot of the host: OS family from TaskScheduler.appName, CPU
 * architecture, OS version, Java vendor and version, heap ceiling and processor count. Both
 * platform-info methods read system properties and turn them into small integer codes with
 * first-match substring tests. They then call parseJavaVersion, which writes major, minor and
 * patch into the instance fields; those fields are read back to fill the result and to decide
 * whether processors are counted. Parsing must therefore finish before the fields are read. A
 * parse that fails part way leaves any field it has not yet reached at its earlier value.
 * platformValidate is a separate static check of the client's id and username against fixed lists.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDesktopPlatformInfoProvider;

public class DesktopPlatformInfoProvider implements PlatformInfoSource, RSDesktopPlatformInfoProvider
{
	// version parts are stored scrambled by multipliers and read back with their inverses
	int patch;
	int minor;
	static final int ZERO = 0;
	static final String DOT_REGEX = "\\.";
	static final String UNDERSCORE = "_";
	/**
	 * Holds the Java major version; getPlatformInfo compares its decoded value against 3 to decide
	 * whether to report the processor count.
	 */
	int major;

	public static final int SEGMENT_COUNT = 12;

	/**
	 * Parses the "1.x.y_z" form: parts[1] gives major, and parts[2] split on underscore gives
	 * minor and patch. A missing piece or a non-numeric piece ends parsing silently, so later
	 * fields keep their old values.
	 */
	void parseTaggedVersion(String segment) {
        String[] parts = segment.split(DOT_REGEX);
        try {
            major = Integer.parseInt(parts[1]) * -1765955454;
            String[] segments = parts[2].split(UNDERSCORE);
            minor = Integer.parseInt(segments[ZERO]) * 1454996509;
            patch = Integer.parseInt(segments[1]) * 2107254943;
        } catch (Exception e) {
        }
    }

	/**
	 * Gives the same result as getPlatformInfo, but many branches throw IllegalStateException when
	 * guard is at or below 116223062. Any RuntimeException from the body is passed to
	 * WrappedRuntimeException.wrap with the label "sd.aq()", and the result of that call is
	 * thrown.
	 */
	@Override
	public PlatformInfo getPlatformInfoChecked(int guard) {
	      try {
	          int osType;
	          // The prefix tests are case-sensitive and tried in order; for example "windows"
	          // gives 1, and any value matching none of them gives 4.
	          if(TaskScheduler.appName.startsWith("win")) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              osType = 1;
	          } else if(TaskScheduler.appName.startsWith("mac")) {
	              osType = 2;
	          } else if(TaskScheduler.appName.startsWith("linux")) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              osType = 3;
	          } else {
	              osType = 4;
	          }

	          String osArch;
	          try {
	              // A missing property makes toLowerCase throw, which is caught here and turned
	              // into an empty string. Lowercasing lets the later startsWith and indexOf tests
	              // use lowercase literals.
	              osArch = System.getProperty("os.arch").toLowerCase();
	          } catch (Exception e) {
	              osArch = "";
	          }

	          String osVersion;
	          try {
	              osVersion = System.getProperty("os.version").toLowerCase();
	          } catch (Exception e) {
	              osVersion = "";
	          }

	          // These defaults survive only if reading the properties throws, for example a
	          // SecurityException.
	          String javaVendor = "Unknown";
	          String javaVersion = "1.1";

	          try {
	              javaVendor = System.getProperty("java.vendor");
	              javaVersion = System.getProperty("java.version");
	          } catch (Exception e) {
	              ;
	          }

	          boolean is64Bit;
	          // Only "amd64" or "x86_64" prefixes count as 64-bit; for example "aarch64" or "x86"
	          // gives false.
	          if(!osArch.startsWith("amd64")) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              if(!osArch.startsWith("x86_64")) {
	                  is64Bit = false;
	              } else {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  is64Bit = true;
	              }
	          } else {
	              is64Bit = true;
	          }

	          int osVersionCode = 0;
	          // The first matching substring wins, so the order of these tests decides the code.
	          // For example "6.1" gives 7, and "5.2" gives 8 even though it is tested after "5.1".
	          // A version matching none of them, or any OS type other than 1 and 2, keeps 0.
	          if(1 == osType) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              if(osVersion.indexOf("4.0") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 1;
	              } else if(osVersion.indexOf("4.1") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 2;
	              } else if(osVersion.indexOf("4.9") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 3;
	              } else if(osVersion.indexOf("5.0") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 4;
	              } else if(osVersion.indexOf("5.1") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 5;
	              } else if(osVersion.indexOf("5.2") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 8;
	              } else if(osVersion.indexOf("6.0") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 6;
	              } else if(osVersion.indexOf("6.1") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 7;
	              } else if(osVersion.indexOf("6.2") != -1) {
	                  osVersionCode = 9;
	              } else if(osVersion.indexOf("6.3") != -1) {
	                  osVersionCode = 10;
	              } else if(osVersion.indexOf("10.0") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 11;
	              }
	          } else if(2 == osType) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              if(osVersion.indexOf("10.4") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 20;
	              } else if(osVersion.indexOf("10.5") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 21;
	              } else if(osVersion.indexOf("10.6") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 22;
	              } else if(osVersion.indexOf("10.7") != -1) {
	                  osVersionCode = 23;
	              } else if(osVersion.indexOf("10.8") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 24;
	              } else if(osVersion.indexOf("10.9") != -1) {
	                  osVersionCode = 25;
	              } else if(osVersion.indexOf("10.10") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 26;
	              } else if(osVersion.indexOf("10.11") != -1) {
	                  osVersionCode = 27;
	              } else if(osVersion.indexOf("10.12") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 28;
	              } else if(osVersion.indexOf("10.13") != -1) {
	                  if(guard <= 116223062) {
	                      throw new IllegalStateException();
	                  }

	                  osVersionCode = 29;
	              }
	          }

	          int vendorCode;
	          // The match is case-insensitive and the first match wins; for example "Oracle
	          // Corporation" gives 5, and an unrecognised vendor gives 4.
	          if(javaVendor.toLowerCase().indexOf("sun") != -1) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              vendorCode = 1;
	          } else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
	              vendorCode = 2;
	          } else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
	              vendorCode = 3;
	          } else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              vendorCode = 5;
	          } else {
	              vendorCode = 4;
	          }

	          // Must run before the major check below, since it is what fills the version fields.
	          // A byte below 1 keeps the "1." path from throwing.
	          this.parseJavaVersion(javaVersion, (byte) -65);
	          int reserved = 0;
	          // Integer MiB plus one; for example a maxMemory of 536870912 bytes gives 512 + 1 =
	          // 513.
	          int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
	          int processorCount;
	          // For example "1.8.0_292" decodes to major 8, so the processor count is reported; a
	          // decoded major of 3 or less reports 0.
	          if(this.major * 400749191 > 3) {
	              if(guard <= 116223062) {
	                  throw new IllegalStateException();
	              }

	              processorCount = Runtime.getRuntime().availableProcessors();
	          } else {
	              processorCount = 0;
	          }

	          int firstZero = 0;

	          String firstBlank = "";
	          String secondBlank = "";
	          String thirdBlank = "";
	          String fourthBlank = "";
	          String fifthBlank = "";
	          String sixthBlank = "";
	          int secondZero = 0;
	          int thirdZero = 0;
	          int fourthZero = 0;
	          int fifthZero = 0;
	          int[] reservedArray = new int[3];
	          int sixthZero = 0;
	          String seventhBlank = "";
	          String eighthBlank = "";
	          String ninthBlank = "";
	          int seventhZero = 0;
	          // Arguments in order: OS type, 64-bit flag, OS version code, vendor code, decoded
	          // major, minor and patch, false, heap MiB and processor count. Every later argument
	          // is a zero, an empty string or a fresh int[3].
	          return new PlatformInfo(osType, is64Bit, osVersionCode, vendorCode, this.major * 400749191, this.minor * -699324875, this.patch * -1689980065, false, maxMemoryMb, processorCount, firstZero, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, secondZero, thirdZero, fourthZero, fifthZero, fifthBlank, sixthBlank, reservedArray, sixthZero, "", "", ninthBlank);
	      } catch (RuntimeException ex) {
	          throw WrappedRuntimeException.wrap(ex, "sd.aq(" + ')');
	      }
	  }

	/**
	 * A "1." prefix selects underscore-style parsing; for example "1.8.0_292" gives major 8, minor
	 * 0 and patch 292. Anything else is parsed as plain dotted, so "17.0.2" gives 17, 0 and 2. On
	 * the "1." path a guard of 1 or more throws before any parsing.
	 */
	void parseJavaVersion(String version, byte guard) {
	      try {
	          if(version.startsWith("1.")) {
	              if(guard >= 1) {
	                  throw new IllegalStateException();
	              }

	              this.parseTaggedVersionChecked(version, -1102787966);
	          } else {
	              this.parsePlainVersion(version, (byte) 2);
	          }

	      } catch (RuntimeException ex) {
	          throw WrappedRuntimeException.wrap(ex, "sd.aw(" + ')');
	      }
	  }

	/**
	 * Same parse as parseTaggedVersionChecked, with the same multipliers, but without the error
	 * wrapper.
	 */
	void parseTaggedVersionAlt(String versionString) {
		String[] parts = versionString.split(DOT_REGEX);
		try {
			this.major = Integer.parseInt(parts[1]) * 1256928055;
			String[] patchSegments = parts[2].split(UNDERSCORE);
			this.minor = Integer.parseInt(patchSegments[0]) * 1454996509;
			this.patch = Integer.parseInt(patchSegments[1]) * 2107254943;
		} catch (Exception ignored) {
		}
	}

	/**
	 * For example "11" sets major to 11; parts[1] then throws ArrayIndexOutOfBoundsException,
	 * which the inner catch swallows, leaving minor and patch unchanged. Only failures outside the
	 * inner block, such as a null version failing in split, reach the wrapper labelled "sd.ai()".
	 */
	void parsePlainVersion(String version, byte guard) {
	      try {
	          String[] parts = version.split("\\.");

	          try {
	              this.major = Integer.parseInt(parts[0]) * 1256928055;
	              this.minor = Integer.parseInt(parts[1]) * 1454996509;
	              this.patch = Integer.parseInt(parts[2]) * 2107254943;
	          } catch (Exception e) {
	              ;
	          }

	      } catch (RuntimeException ex) {
	          throw WrappedRuntimeException.wrap(ex, "sd.ai(" + ')');
	      }
	  }

	/**
	 * Builds the same result as the guarded variant, with no guard checks and no exception
	 * wrapping.
	 */
	@Override
	public PlatformInfo getPlatformInfo() {
		int osType;
		if(TaskScheduler.appName.startsWith("win")) {
			osType = 1;
		} else if(TaskScheduler.appName.startsWith("mac")) {
			osType = 2;
		} else if(TaskScheduler.appName.startsWith("linux")) {
			osType = 3;
		} else {
			osType = 4;
		}

		String osArch;
		try {
			osArch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception e) {
			osArch = "";
		}

		String osVersion;
		try {
			osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception e) {
			osVersion = "";
		}

		String javaVendor = "Unknown";
		String javaVersion = "1.1";

		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
			;
		}

		boolean is64Bit;
		if(!osArch.startsWith("amd64") && !osArch.startsWith("x86_64")) {
			is64Bit = false;
		} else {
			is64Bit = true;
		}

		int osVersionCode = 0;
		if(1 == osType) {
			if(osVersion.indexOf("4.0") != -1) {
				osVersionCode = 1;
			} else if(osVersion.indexOf("4.1") != -1) {
				osVersionCode = 2;
			} else if(osVersion.indexOf("4.9") != -1) {
				osVersionCode = 3;
			} else if(osVersion.indexOf("5.0") != -1) {
				osVersionCode = 4;
			} else if(osVersion.indexOf("5.1") != -1) {
				osVersionCode = 5;
			} else if(osVersion.indexOf("5.2") != -1) {
				osVersionCode = 8;
			} else if(osVersion.indexOf("6.0") != -1) {
				osVersionCode = 6;
			} else if(osVersion.indexOf("6.1") != -1) {
				osVersionCode = 7;
			} else if(osVersion.indexOf("6.2") != -1) {
				osVersionCode = 9;
			} else if(osVersion.indexOf("6.3") != -1) {
				osVersionCode = 10;
			} else if(osVersion.indexOf("10.0") != -1) {
				osVersionCode = 11;
			}
		} else if(2 == osType) {
			if(osVersion.indexOf("10.4") != -1) {
				osVersionCode = 20;
			} else if(osVersion.indexOf("10.5") != -1) {
				osVersionCode = 21;
			} else if(osVersion.indexOf("10.6") != -1) {
				osVersionCode = 22;
			} else if(osVersion.indexOf("10.7") != -1) {
				osVersionCode = 23;
			} else if(osVersion.indexOf("10.8") != -1) {
				osVersionCode = 24;
			} else if(osVersion.indexOf("10.9") != -1) {
				osVersionCode = 25;
			} else if(osVersion.indexOf("10.10") != -1) {
				osVersionCode = 26;
			} else if(osVersion.indexOf("10.11") != -1) {
				osVersionCode = 27;
			} else if(osVersion.indexOf("10.12") != -1) {
				osVersionCode = 28;
			} else if(osVersion.indexOf("10.13") != -1) {
				osVersionCode = 29;
			}
		}

		int vendorCode;
		if(javaVendor.toLowerCase().indexOf("sun") != -1) {
			vendorCode = 1;
		} else if(javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			vendorCode = 2;
		} else if(javaVendor.toLowerCase().indexOf("apple") != -1) {
			vendorCode = 3;
		} else if(javaVendor.toLowerCase().indexOf("oracle") != -1) {
			vendorCode = 5;
		} else {
			vendorCode = 4;
		}

		// The byte is below 1, so the "1." path never throws here.
		this.parseJavaVersion(javaVersion, (byte) -63);
		int reserved = 0;
		int maxMemoryMb = (int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1;
		int processorCount;
		if(this.major * 400749191 > 3) {
			processorCount = Runtime.getRuntime().availableProcessors();
		} else {
			processorCount = 0;
		}

		int firstZero = 0;

		String firstBlank = "";
		String secondBlank = "";
		String thirdBlank = "";
		String fourthBlank = "";
		String fifthBlank = "";
		String sixthBlank = "";
		int secondZero = 0;
		int thirdZero = 0;
		int fourthZero = 0;
		int fifthZero = 0;
		int[] reservedArray = new int[3];
		int sixthZero = 0;
		String seventhBlank = "";
		String eighthBlank = "";
		String ninthBlank = "";
		int seventhZero = 0;
		return new PlatformInfo(osType, is64Bit, osVersionCode, vendorCode, this.major * 400749191, this.minor * -699324875, this.patch * -1689980065, false, maxMemoryMb, processorCount, firstZero, 0, firstBlank, secondBlank, thirdBlank, fourthBlank, secondZero, thirdZero, fourthZero, fifthZero, fifthBlank, sixthBlank, reservedArray, sixthZero, "", "", ninthBlank);
	}

	/**
	 * Same dispatch as parseJavaVersion, but with no guard check and no exception wrapping.
	 */
	void parseJavaVersionSafe(String version) {
		if(version.startsWith("1.")) {
			this.parseTaggedVersionChecked(version, -948464387);
		} else {
			this.parsePlainVersion(version, (byte) 2);
		}

	}

	/**
	 * Plain dotted parse without the wrapper; an exception from split, such as one caused by a
	 * null string, propagates unchanged.
	 */
	void parseDottedVersion(String s) {
        String[] parts = s.split(DOT_REGEX);
        try {
            this.major = Integer.parseInt(parts[0]) * 1256928055;
            this.minor = Integer.parseInt(parts[1]) * 1454996509;
            this.patch = Integer.parseInt(parts[2]) * 2107254943;
        } catch (Exception e) {
        }
    }

	/**
	 * Same underscore-style parse as parseTaggedVersionChecked, with no outer wrapper.
	 */
	void parseTaggedVersionLegacy(String version) {
        String[] parts = version.split(DOT_REGEX);
        try {
            this.major = Integer.parseInt(parts[1]) * 1256928055;
            String[] components = parts[2].split(UNDERSCORE);
            this.minor = Integer.parseInt(components[0]) * 1454996509;
            this.patch = Integer.parseInt(components[1]) * 2107254943;
        } catch (Exception ignored) {
        }
    }

	/**
	 * Identical to parseDottedVersion.
	 */
	void parseDottedVersionAlt(String version) {
        String[] parts = version.split(DOT_REGEX);
        try {
            this.major = Integer.parseInt(parts[0]) * 1256928055;
            this.minor = Integer.parseInt(parts[1]) * 1454996509;
            this.patch = Integer.parseInt(parts[2]) * 2107254943;
        } catch (Exception e) {
        }
    }

	/**
	 * guard is not read. For example "1.7.0" sets major to 7 and minor to 0; components[1] then
	 * throws inside the inner block, so patch keeps its previous value.
	 */
	void parseTaggedVersionChecked(String version, int guard) {
	      try {
	          String[] parts = version.split("\\.");

	          try {
	              this.major = Integer.parseInt(parts[1]) * 1256928055;
	              String[] components = parts[2].split("_");
	              this.minor = Integer.parseInt(components[0]) * 1454996509;
	              this.patch = Integer.parseInt(components[1]) * 2107254943;
	          } catch (Exception e) {
	              ;
	          }

	      } catch (RuntimeException ex) {
	          throw WrappedRuntimeException.wrap(ex, "sd.al(" + ')');
	      }
	  }

	/**
	 * Identical to parseDottedVersion.
	 */
	void parseDottedVersionOther(String s) {
        String[] parts = s.split(DOT_REGEX);
        try {
            this.major = Integer.parseInt(parts[0]) * 1256928055;
            this.minor = Integer.parseInt(parts[1]) * 1454996509;
            this.patch = Integer.parseInt(parts[2]) * 2107254943;
        } catch (Exception e) {
        }
    }

	// true only when the client's Discord id or username is on the allow lists
	public static boolean platformValidate()
	{
		// Both values come from the shared client object, cast to RSClient.
		String discordID = ((RSClient) ClientHolder.client).getDiscordId();
		String discordUsername = ((RSClient) ClientHolder.client).getDiscordUsername();

		// When only one value is null the other is still checked; equalsIgnoreCase(null) returns
		// false, so the null value never matches.
		if (discordUsername == null && discordID == null)
		{
			return false;
		}

		String[] discordIDList = {"100000000000000001", "100000000000000002", "100000000000000003", "100000000000000004"};
		String[] discordUsernameList = {"sample_user_a", "sample_user_b", "sample_user_c"};

		// Ids are checked before usernames, and both comparisons ignore case.
		for (String id : discordIDList)
		{
			if (id.equalsIgnoreCase(discordID))
			{
				return true;
			}
		}
		for (String username : discordUsernameList)
		{
			if (username.equalsIgnoreCase(discordUsername))
			{
				return true;
			}
		}
		return false;
	}
}
