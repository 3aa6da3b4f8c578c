/*
 * Wraps a TCP socket in buffered input and output and drives the client's staged startup loading.
 * The constructor sets the socket options, then builds a CircularBufferedSource over the input
 * stream and an OutputBuffer over the output stream; every read, availability and peek method
 * forwards to the first, and every send method forwards to the second. Each close path runs the
 * same order: flush output, close the socket while ignoring IOException, then shut down the input
 * buffer. processLoginState is a static step function: each call does the work of the current
 * client.loadStage, updates the loading label, and calls WorldMapIcon.setEngineState once that
 * stage is done, so it must be called again and again until loading ends.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

import net.runelite.rs.api.RSBufferedNetSocket;

/**
 * Implements the RSBufferedNetSocket methods by forwarding to the two buffers set in the
 * constructor. Every method dereferences both buffers and the socket, so an instance is only
 * usable after its constructor has returned normally.
 */
public class SocketConnection extends SocketStream implements RSBufferedNetSocket
{

	static final int BUFFER_SIZE = 768;
	static final int VERSION = 1002;
	/**
	 * Receives every send through write(...) and is flushed before the socket is closed in each
	 * close path, so queued output is handed on before the stream goes away.
	 */
	OutputBuffer outputBuffer;
	static final int RETRY_COUNT = 3;
	/**
	 * Backs every read, availability and peek method. It is set once in the constructor from the
	 * socket's input stream and the header argument, and its shutdownChecked call is always the
	 * last step of a close path.
	 */
	CircularBufferedSource inputBuffer;
	/**
	 * The connection all the buffers wrap. Each close path closes it directly, and getSocket hands
	 * out this same object.
	 */
	Socket socket;
	
	@Override
	public int readHeader() throws IOException
	{
		// Reads through the checked unsigned-byte reader. readByteValue and getAvailable run this
		// exact call, so all three return the same kind of value.
		return inputBuffer.readUnsignedByteChecked((byte)3);
	}

	@Override
	public boolean isReadyFor(int size, int push) throws IOException
	{
		try {
			// Asks inputBuffer whether size bytes are available; push does not take part in the
			// check. A RuntimeException is rethrown wrapped with a location tag, while an
			// IOException passes through unwrapped.
			return inputBuffer.hasAvailable(size, 1597362903);
		} catch (RuntimeException e) {
			 throw WrappedRuntimeException.wrap(e, "rz.aq(" + ')');
		}
	}

	@Override
	public int readUnsignedByte(int guard) throws IOException
	{
		try {
			// Returns what inputBuffer.getAvailableFor yields. getState, getPending and readLength
			// share this body, so all four return the same value for the same buffer state.
			return inputBuffer.getAvailableFor(190925494);
		} catch (RuntimeException e) {
			 throw WrappedRuntimeException.wrap(e, "rz.aw(" + ')');
		}
	}

	@Override
	public void shutdownInput()
	{
		// Flushing first lets queued output reach the socket stream before the socket closes. The
		// IOException from close is swallowed so that the input shutdown on the last line still
		// runs. close, reset, closeQuietly, clearBuffers and abort repeat this same three-step
		// order.
		outputBuffer.flush(-2060478199);
		try {
			socket.close();
		} catch (IOException e) {
			
		}
		inputBuffer.shutdownChecked(-1450443224);
	}

	@Override
	public void queueBytes(byte[] array, int n, int n2) throws IOException {
		// Forwards array, start and length unchanged to outputBuffer.write, in the same argument
		// order that sendChunk names off and len. flushBytes, sendChunk and sendBytes make the
		// same call.
		outputBuffer.write(array, n, n2, -992272469);
	}

	@Override
	public void writeBuffer(byte[] array, int n, int n2, int i) throws IOException
	{
		try {
			// Same write as queueBytes, but a RuntimeException from the buffer is rethrown wrapped
			// with a location tag, while an IOException propagates as it is.
			outputBuffer.write(array, n, n2, -1268911124);
		} catch (RuntimeException e) {
			 throw WrappedRuntimeException.wrap(e, "rz.ar(" + ')');
		}
	}

	@Override
	public void close(byte guard)
	{
		try {
			// Unlike the other close paths, the flush, the socket close and the input shutdown all
			// sit inside one try, so a RuntimeException from any of them comes out wrapped with a
			// location tag.
			outputBuffer.flush(-709556386);
			try {
				socket.close();
			} catch (IOException e) {
				
			}
			inputBuffer.shutdownChecked(-1423845925);
		} catch (RuntimeException e) {
			 throw WrappedRuntimeException.wrap(e, "rz.as(" + ')');
		}
	}

	@Override
	protected void finalize()
	{
		try {
			// Runs close when the object is finalized, so a connection that was never closed
			// explicitly still flushes and closes its socket. If close already ran, the whole
			// sequence simply runs a second time.
			close((byte)33);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "rz.finalize(" + ')');
		}
	}

	protected void releaseAfterRead()
	{
		// Delegates to close. releaseAfterWrite and releaseAfterFlush differ from this method only
		// in the byte they pass.
		close((byte)19);
	}

	@Override
	public int getState() throws IOException
	{
		return inputBuffer.getAvailableFor(190925494);
	}

	protected void releaseAfterWrite()
	{
		close((byte)65);
	}

	@Override
	public boolean isReady(int size) throws IOException
	{
		// Same availability check as isReadyFor and hasPendingFor, but without the
		// RuntimeException wrapping.
		return (inputBuffer.hasAvailable(size, 1597362903));
	}

	@Override
	public int readBuffer(byte[] array, int n, int n2, short guard) throws IOException {
		try {
			// Copies input into array through inputBuffer.readInto and returns its result.
			// receiveChunk and peekBytes run the same readInto call, so peekBytes behaves exactly
			// like a read.
			return inputBuffer.readInto(array, n, n2, 562562796);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "rz.ai(" + ')');
	    } 
	}

	@Override
	public boolean hasPendingFor(int size) throws IOException
	{
		return inputBuffer.hasAvailable(size, 1597362903);
	}

	@Override
	public int getPending() throws IOException
	{
		return inputBuffer.getAvailableFor(190925494);
	}

	@Override
	public int readLength() throws IOException {
		return inputBuffer.getAvailableFor(190925494);
	}

	@Override
	public int readByteValue(int guard) throws IOException
	{
		try {
			// Same checked single-byte read as readHeader, with a RuntimeException wrapped with a
			// location tag.
			return inputBuffer.readUnsignedByteChecked((byte)3);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "rz.al(" + ')');
		}
	}

	@Override
	public void reset()
	{
		// Shuts the connection down in the flush, close, shutdown order shown in shutdownInput;
		// nothing here reopens or rebuilds the buffers.
		outputBuffer.flush(-1671693600);
		try {
			socket.close();
		} catch (IOException e) {
			
		}
		inputBuffer.shutdownChecked(-816761931);
	}

	@Override
	public int receiveChunk(byte[] array, int off, int len) throws IOException
	{
		// Unwrapped readInto. An IOException from the stream reaches the caller directly.
		return inputBuffer.readInto(array, off, len, 509038233);
	}

	@Override
	public int peekBytes(byte[] array, int n, int n2) throws IOException {
		return inputBuffer.readInto(array, n, n2, 1202728748);
	}

	@Override
	public void flushBytes(byte[] array, int n, int n2) throws IOException
	{
		// Same buffered write as sendBytes and queueBytes, despite the name; no flush is requested
		// here.
		outputBuffer.write(array, n, n2, -494853487);
	}

	@Override
	public void closeQuietly()
	{
		// Same close sequence as shutdownInput. The empty catch means callers never see the
		// socket's IOException.
		outputBuffer.flush(-1485997573);
		try {
			socket.close();
		} catch (IOException e) {
			
		}
		inputBuffer.shutdownChecked(16235926);
	}

	@Override
	public void sendChunk(byte[] array, int off, int len) throws IOException
	{
		// Buffers len bytes of array starting at off through outputBuffer.write.
		outputBuffer.write(array, off, len, -281950328);
	}

	@Override
	public void sendBytes(byte[] array, int n, int n2) throws IOException
	{
		outputBuffer.write(array, n, n2, -85158366);
	}

	@Override
	public void clearBuffers()
	{
		// Closes the connection in the same order as shutdownInput; afterwards the buffers are
		// shut down rather than emptied for reuse.
		outputBuffer.flush(-670801792);
		try {
			socket.close();
		} catch (IOException e) {
			
		}
		inputBuffer.shutdownChecked(-1026659873);
	}

	@Override
	public void abort()
	{
		// Same flush, close, shutdown sequence, so pending output is still written before the
		// socket is dropped.
		outputBuffer.flush(-2136198950);
		try {
			socket.close();
		} catch (IOException e) {
			
		}
		inputBuffer.shutdownChecked(1027277237);
	}

	@Override
	public int getAvailable() throws IOException
	{
		// Runs the checked single-byte read, like readHeader, rather than querying
		// inputBuffer.getAvailableFor.
		return inputBuffer.readUnsignedByteChecked((byte)3);
	}

	protected void releaseAfterFlush() {
		// Delegates to close, like releaseAfterRead and releaseAfterWrite.
		close((byte)125);
	}
	
	/**
	 * header is handed to the CircularBufferedSource constructor and len to the OutputBuffer
	 * constructor; their meaning is fixed there. Any IOException from setting an option or opening
	 * a stream aborts construction.
	 */
	public SocketConnection(Socket connection, int header, int len) throws IOException
	{
		socket = connection;
		// A 30000 ms read timeout: a blocking read on this socket's input stream throws
		// SocketTimeoutException after 30 seconds with no data.
		socket.setSoTimeout(30000);
		// Disables Nagle's algorithm, so small writes are sent at once rather than held back to be
		// coalesced.
		socket.setTcpNoDelay(true);
		// Requests 65536-byte buffers on the receive side and, on the next line, the send side;
		// the operating system may adjust the sizes actually used.
		socket.setReceiveBufferSize(65536);
		socket.setSendBufferSize(65536);
		// Both streams are obtained after all options are set, so the buffers wrap an already
		// configured socket. getInputStream throws IOException if the socket is closed or not
		// connected.
		inputBuffer = new CircularBufferedSource(socket.getInputStream(), header);
		outputBuffer = new OutputBuffer(socket.getOutputStream(), len);
	}

	@SuppressWarnings("unused")
	static String label;

	 // Advances the client's startup loading by one step for the current load stage.
	 static void processLoginState(int guard) {
	      // Each call runs exactly one branch of this if/else chain, chosen by client.loadStage. A
	      // stage that is still waiting only updates the label and leaves loadStage unchanged, so
	      // the next call tries it again. In every stage a check sends control out, by return or
	      // IllegalStateException, when guard is at or above 1305531850, so the stage's work only
	      // runs when guard is below that bound. Any RuntimeException from the body is rethrown
	      // wrapped with a location tag.
	      try {
	         if(client.loadStage == GameStage.OPEN_AUDIO_ARCHIVES) {
	            if(guard >= 1305531850) {
	               return;
	            }

	            // Creates the seven archives the audio and title stages read, each with its own
	            // index and four flags, and stores them in statics. The stage then moves on to
	            // WAIT_AUDIO_ARCHIVES without waiting for any of them.
	            RadixFormat.sharedCache = ScriptFrame.createSprite(4, false, true, true, false, (short)16056);
	            RenderableEntity.modelCache = ScriptFrame.createSprite( 6, true, true, true, false, (short) -2674);
	            ByteUtils.mainArchive = ScriptFrame.createSprite( 8, false, true, true, false, (short) -15954);
	            ScriptFrame.textureBuffer = ScriptFrame.createSprite( 10, false, true, true, false, (short) -30426);
	            GameEngine.fontArchive = ScriptFrame.createSprite( 13, true, false, true, false, (short) 20300);
	            WidgetFinder.archive = ScriptFrame.createSprite( 14, false, true, true, false, (short) 11636);
	            TextureLoader.textures = ScriptFrame.createSprite( 15, false, true, true, false, (short) 14988);
	            CurveUtil.setLabelAndIndex(20, ChatStrings.msgStart, (byte) 38);
	            WorldMapIcon.setEngineState(GameStage.WAIT_AUDIO_ARCHIVES, (byte) -69);
	         } else if(client.loadStage == GameStage.WAIT_AUDIO_ARCHIVES) {
	            if(guard >= 1305531850) {
	               return;
	            }

	            // A weighted sum of the seven getProgress values, with weights 53, 5, 36, 1, 1, 3
	            // and 1, which add up to 100. Each term is divided on its own with integer
	            // truncation: sharedCache at 50 gives 50*53/100 = 26, and a weight-1 archive at 99
	            // gives 0. When every getProgress returns 100 the sum is exactly 100.
	            int progress = 0 + RadixFormat.sharedCache.getProgress(293660627) * 53 / 100 + RenderableEntity.modelCache.getProgress(293660627) * 5 / 100 + ByteUtils.mainArchive.getProgress(293660627) * 36 / 100 + ScriptFrame.textureBuffer.getProgress(293660627) * 1 / 100 + GameEngine.fontArchive.getProgress(293660627) * 1 / 100 + WidgetFinder.archive.getProgress(293660627) * 3 / 100 + TextureLoader.textures.getProgress(293660627) * 1 / 100;
	            // Any total other than exactly 100 keeps the stage. A total of 0 skips the label
	            // update, so the previous label stays on screen.
	            if(100 != progress) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               if(progress != 0) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(30, ChatStrings.msgPercentB + progress + "%", (byte) -15);
	               }
	            } else {
	               // Registers five of the seven archives under display names; textureBuffer and
	               // fontArchive get no name here. The stage then moves to INIT_AUDIO.
	               NameLists.registerArchive(RadixFormat.sharedCache, "Sound FX", 825713592);
	               NameLists.registerArchive(RenderableEntity.modelCache, "Music Tracks", 829682359);
	               NameLists.registerArchive(ByteUtils.mainArchive, "Sprites", 520781407);
	               NameLists.registerArchive(WidgetFinder.archive, "Music Samples", -1759861317);
	               NameLists.registerArchive(TextureLoader.textures, "Music Patches", 1740032744);
	               CurveUtil.setLabelAndIndex(40, ChatStrings.msgSound, (byte) -31);
	               WorldMapIcon.setEngineState(GameStage.INIT_AUDIO, (byte) -78);
	            }
	         } else if(client.loadStage == GameStage.INIT_AUDIO) {
	            if(guard >= 1305531850) {
	               return;
	            }

	            boolean highQuality;
	            // highQuality is simply the inverse of client.lowMemory and is passed on to the
	            // sample-rate setup.
	            if(!client.lowMemory) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               highQuality = true;
	            } else {
	               highQuality = false;
	            }

	            // Sets the audio sample rate to 22050 before the player and synthesizers below are
	            // created.
	            SoundSystem.setSampleRate(22050, highQuality, 2, (byte) 115);
	            int synthCount = 3;
	            ArrayList synths = new ArrayList(synthCount);
	            // Creates the PCM player on client.taskScheduler. Client.audioPlayer is then
	            // nested as the first source of the outer mixer, so it is mixed together with the
	            // synthesizers added next.
	            ScreenMode.output = PcmPlayer.createPlayer(client.taskScheduler, 0, 2048);
	            Client.audioPlayer = new SoundMixer();
	            SoundMixer mixer = new SoundMixer();
	            mixer.addSource(Client.audioPlayer);

	            // Builds three MidiPcmSynthesizers on the shared output. Each one gets the same
	            // controller call, is added to the mixer after audioPlayer, and is kept in synths.
	            for(int index = 0; index < synthCount; ++index) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               MidiPcmSynthesizer synth = new MidiPcmSynthesizer(ScreenMode.output);
	               synth.setControllerSafe(9, 128, (byte) 5);
	               mixer.addSource(synth);
	               synths.add(synth);
	            }

	            // The mixer is attached only after all four sources have been added to it.
	            ScreenMode.output.attachOutput(mixer, -1154054246);
	            ArchiveLoader patchArchive = TextureLoader.textures;
	            ArchiveLoader sampleArchive = WidgetFinder.archive;
	            ArchiveLoader soundArchive = RadixFormat.sharedCache;
	            // Hands the patch, sample and sound-effect archives and the synthesizer list to
	            // SelectionManager statics for later audio code.
	            SelectionManager.dataState = patchArchive;
	            SelectionManager.sceneState = sampleArchive;
	            SelectionManager.sceneCache = soundArchive;
	            SelectionManager.synths = synths;
	            // Allocates MinimapRefresher.audioBuffer from 22050 and a product involving
	            // PcmPlayer.sampleRate. The stage then moves to LOAD_TITLE_SPRITES.
	            MinimapRefresher.audioBuffer = new Buffer(22050, 345499435 * PcmPlayer.sampleRate);
	            CurveUtil.setLabelAndIndex(60, ChatStrings.msgMixer, (byte) -46);
	            WorldMapIcon.setEngineState(GameStage.LOAD_TITLE_SPRITES, (byte) -19);
	         } else if(client.loadStage == GameStage.LOAD_TITLE_SPRITES) {
	            if(guard >= 1305531850) {
	               return;
	            }

	            // The loader is created on the first call only and reused on later ones, so
	            // repeated calls while sprites load do not rebuild it.
	            if(SpriteHolder.loader == null) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               SpriteHolder.loader = new SpriteSetLoader(ByteUtils.mainArchive, GameEngine.fontArchive);
	            }

	            // The target count is the length of the names from ClassRegistry.lookupNames;
	            // loadSprites runs on every call of this stage.
	            int spriteCount = ClassRegistry.lookupNames(1003881005).length;
	            client.spriteList = SpriteHolder.loader.loadSprites(ClassRegistry.lookupNames(1619427540), -963615002);
	            // Waits until the loaded list holds at least spriteCount entries. For example,
	            // with 4 of 10 loaded the label shows 4*100/10 = 40%.
	            if(client.spriteList.size() < spriteCount) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               CurveUtil.setLabelAndIndex(80, ChatStrings.msgSprites + client.spriteList.size() * 100 / spriteCount + "%", (byte) -6);
	            } else {
	               // Pulls three entries out of the finished list by ClassRegistry indexes and
	               // casts each one to BitmapFont, then moves to LOAD_TITLE_ASSETS.
	               WidgetFinder.font = (BitmapFont)client.spriteList.get(ClassRegistry.firstIndex);
	               ModeType.glyphSprite = (BitmapFont)client.spriteList.get(ClassRegistry.secondIndex);
	               BufferFactory.bufferCache = (BitmapFont)client.spriteList.get(ClassRegistry.thirdIndex);
	               BrowserUtils.handler = client.scriptVm.getPlatformInfoChecked(712919587);
	               CurveUtil.setLabelAndIndex(80, ChatStrings.msgReady, (byte) 7);
	               WorldMapIcon.setEngineState(GameStage.LOAD_TITLE_ASSETS, (byte) -112);
	            }
	         } else if(client.loadStage == GameStage.LOAD_TITLE_ASSETS) {
	            if(guard >= 1305531850) {
	               throw new IllegalStateException();
	            }

	            // Counts matching names between textureBuffer and mainArchive against
	            // mainArchive's total. When total is 0, the check loaded < total is false, so the
	            // division never runs and the stage finishes.
	            int loaded = PathFinder.countMatchingNames(ScriptFrame.textureBuffer, ByteUtils.mainArchive, 919541402);
	            int total = InputState.countNames(ByteUtils.mainArchive, -266471782);
	            if(loaded < total) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               // For example, loaded 30 of total 120 shows 30*100/120 = 25%.
	               CurveUtil.setLabelAndIndex(90, ChatStrings.msgPercentA + loaded * 100 / total + "%", (byte) 25);
	            } else {
	               CurveUtil.setLabelAndIndex(100, ChatStrings.msgDone, (byte) 7);
	               // When TileShapeMasks.ready is set, the client state becomes 5 and the title
	               // screen follows; otherwise the game archives stage follows.
	               if(TileShapeMasks.ready) {
	                  ClientState.setState(5, -129271426);
	                  WorldMapIcon.setEngineState(GameStage.TITLE_SCREEN, (byte) -39);
	               } else {
	                  WorldMapIcon.setEngineState(GameStage.OPEN_GAME_ARCHIVES, (byte) -66);
	               }
	            }
	         } else {
	            // Sets client state 10 and returns on every call. This branch never changes
	            // loadStage itself.
	            if(client.loadStage == GameStage.TITLE_SCREEN) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               ClientState.setState(10, 1265886763);
	               return;
	            }

	            if(client.loadStage == GameStage.OPEN_GAME_ARCHIVES) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // Creates fourteen game archives through createSprite, plus one session from
	               // HuUtil.buildSession with index 22 and an extra flag. Like the audio stage, it
	               // moves on at once to WAIT_GAME_ARCHIVES.
	               TextOption.loader = ScriptFrame.createSprite( 0, false, true, true, false, (short) -2114);
	               client.skeletonArchive = ScriptFrame.createSprite( 1, false, true, true, false, (short)-19362);
	               AudioMixer.archive = ScriptFrame.createSprite( 2, true, false, true, false, (short) -14856);
	               ScriptFrame.spriteBuffer = ScriptFrame.createSprite( 3, false, true, true, false, (short) 18696);
	               ArchiveManager2.mapArchive = ScriptFrame.createSprite( 5, true, true, true, false, (short) 27228);
	               PlayerUpdateReader.modelArchive = ScriptFrame.createSprite( 7, false, true, true, false, (short) -16745);
	               VarcStore.varcCache = ScriptFrame.createSprite( 9, false, true, true, false, (short) 29802);
	               SectionType.fallbackSprites = ScriptFrame.createSprite( 11, false, true, true, false, (short) 10702);
	               SectionType.sprites = ScriptFrame.createSprite( 12, false, true, true, false, (short)-19012);
	               LayoutManager.layoutArchive = ScriptFrame.createSprite( 17, true, true, true, false, (short) 23016);
	               ExceptionWrapper.worldMapGeographyArchive = ScriptFrame.createSprite( 18, false, true, true, false, (short) 18416);
	               PlayerCompositionOverride.templateCache = ScriptFrame.createSprite( 19, false, true, true, false, (short) 9304);
	               CacheManager.cacheRoot = ScriptFrame.createSprite( 20, false, true, true, false, (short)-2916);
	               StatEntry.pendingFrame = ScriptFrame.createSprite( 21, false, true, true, false, (short)-3641);
	               InputState.session = HuUtil.buildSession(22, false, true, true, true, true, (byte) 0);
	               CurveUtil.setLabelAndIndex(20, ChatStrings.msgStart, (byte) 9);
	               WorldMapIcon.setEngineState(GameStage.WAIT_GAME_ARCHIVES, (byte) -1);
	            } else if(GameStage.WAIT_GAME_ARCHIVES == client.loadStage) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // The fourteen weights add up to 99, not 100: 5+2+1+1+10+65+1+1+6+1+2+2+1+1.
	               // When every getProgress returns at most 100, this part can reach at most 99.
	               int progress = 0 + TextOption.loader.getProgress(293660627) * 5 / 100 + client.skeletonArchive.getProgress(293660627) * 2 / 100 + AudioMixer.archive.getProgress(293660627) * 1 / 100 + ScriptFrame.spriteBuffer.getProgress(293660627) * 1 / 100 + ArchiveManager2.mapArchive.getProgress(293660627) * 10 / 100 + PlayerUpdateReader.modelArchive.getProgress(293660627) * 65 / 100 + VarcStore.varcCache.getProgress(293660627) * 1 / 100 + SectionType.fallbackSprites.getProgress(293660627) * 1 / 100 + SectionType.sprites.getProgress(293660627) * 6 / 100 + PlayerCompositionOverride.templateCache.getProgress(293660627) * 1 / 100 + ExceptionWrapper.worldMapGeographyArchive.getProgress(293660627) * 2 / 100 + CacheManager.cacheRoot.getProgress(293660627) * 2 / 100 + StatEntry.pendingFrame.getProgress(293660627) * 1 / 100 + InputState.session.getProgress(293660627) * 1 / 100;
	               int layoutProgress = 0;
	               // The layout archive adds the missing 1 point only when both isPending and
	               // isComplete are true, so a total of 100 requires it to be complete.
	               if(LayoutManager.layoutArchive.isPending((byte) 41)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  if(LayoutManager.layoutArchive.isComplete(-1611405592)) {
	                     if(guard >= 1305531850) {
	                        return;
	                     }

	                     layoutProgress = 1;
	                  }
	               }

	               int total = progress + layoutProgress;
	               // Any total other than exactly 100 keeps the stage; a total of 0 leaves the
	               // label unchanged.
	               if(100 != total) {
	                  if(total != 0) {
	                     if(guard >= 1305531850) {
	                        return;
	                     }

	                     CurveUtil.setLabelAndIndex(30, ChatStrings.msgPercentB + total + "%", (byte) -80);
	                  }
	               } else {
	                  // Registers eight archives under display names, then loads the graphics
	                  // defaults from layoutArchive, which the 100 total above shows is complete.
	                  NameLists.registerArchive(TextOption.loader, "Animations", -936900855);
	                  NameLists.registerArchive(client.skeletonArchive, "Skeletons", -490415255);
	                  NameLists.registerArchive(ArchiveManager2.mapArchive, "Maps", -858071473);
	                  NameLists.registerArchive(PlayerUpdateReader.modelArchive, "Models", -1682484407);
	                  NameLists.registerArchive(SectionType.fallbackSprites, "Music Jingles", 907032433);
	                  NameLists.registerArchive(PlayerCompositionOverride.templateCache, "World Map", 2131037010);
	                  NameLists.registerArchive(ExceptionWrapper.worldMapGeographyArchive, "World Map Geography", -1689989858);
	                  NameLists.registerArchive(CacheManager.cacheRoot, "World Map Ground", 1289184955);
	                  DefaultState.fallbackHandle = new GraphicsDefaults();
	                  DefaultState.fallbackHandle.loadDefaultsChecked(LayoutManager.layoutArchive, 1825537488);
	                  CurveUtil.setLabelAndIndex(30, ChatStrings.msgSound, (byte) -49);
	                  WorldMapIcon.setEngineState(GameStage.INIT_SCENE, (byte) -90);
	               }
	            } else if(client.loadStage == GameStage.INIT_SCENE) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               // Creates a scene with 4 levels of 104 by 104 tiles over
	               // SceneLoader.tileHeights. The loop below then fills 4 collision maps of the
	               // same size, so client.collisionMaps must hold at least 4 entries.
	               ActorBase.scene = new Scene( 4, 104, 104, SceneLoader.tileHeights);

	               for(int level = 0; level < 4; ++level) {
	                  if(guard >= 1305531850) {
	                     return;
	                  }

	                  client.collisionMaps[level] = new CollisionMap(104, 104);
	               }

	               // A 512 by 512 back buffer. The stage then moves to LOAD_CONFIGS.
	               GameEngine.backBuffer = new Bitmap( 512, 512);
	               CurveUtil.setLabelAndIndex(30, ChatStrings.msgSpriteDone, (byte) 100);
	               WorldMapIcon.setEngineState(GameStage.LOAD_CONFIGS, (byte) -8);
	            } else if(client.loadStage == GameStage.LOAD_CONFIGS) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // Waits for AudioMixer.archive first, and then for StatEntry.pendingFrame.
	               if(!AudioMixer.archive.isComplete(-1035740141)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(40, ChatStrings.msgPercentC + AudioMixer.archive.getOverallProgress((byte) -12) + "%", (byte) -10);
	               } else if(!StatEntry.pendingFrame.isComplete(-1266521578)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  // This label adds 80 to one sixth of SectionType.sprites' overall progress;
	                  // a progress of 60 shows 80+60/6 = 90%.
	                  CurveUtil.setLabelAndIndex(40, ChatStrings.msgPercentC + (80 + SectionType.sprites.getOverallProgress((byte) -22) / 6) + "%", (byte) -101);
	               } else {
	                  // Once both archives are complete, definition classes are wired to the
	                  // config, model and sprite archives through static fields; the order of
	                  // these assignments follows the order of the lines.
	                  SpawnDefinition.init(AudioMixer.archive, 1190985814);
	                  FloorUnderlay.defaults = AudioMixer.archive;
	                  TextCursor.setSource(AudioMixer.archive, PlayerUpdateReader.modelArchive, -2012193885);
	                  boolean highDetail;
	                  // highDetail is true when the product of client.zoom and the constant is at
	                  // least 220; animationDetail below uses the same test.
	                  if(-746408051 * client.zoom >= 220) {
	                     if(guard >= 1305531850) {
	                        return;
	                     }

	                     highDetail = true;
	                  } else {
	                     highDetail = false;
	                  }

	                  LocDefinition.archive = AudioMixer.archive;
	                  LocDefinition.modelArchive = PlayerUpdateReader.modelArchive;
	                  LocDefinition.lowMemory = client.lowMemory;
	                  LocDefinition.highDetail = highDetail;
	                  ByteStream.archive = AudioMixer.archive;
	                  ByteStream.modelArchive = PlayerUpdateReader.modelArchive;
	                  ClientStateHelper.archive = AudioMixer.archive;
	                  CacheEntry2.archive = AudioMixer.archive;
	                  CacheEntry2.modelArchive = PlayerUpdateReader.modelArchive;
	                  ClientSettings.members = client.membersOnly;
	                  // The count is derived from the number of files in group 10 of the config
	                  // archive.
	                  SpawnDefinition.count = CacheEntry2.archive.getFileCount(10, -1378529587) * 217385895;
	                  Buffer.font = WidgetFinder.font;
	                  boolean animationDetail;
	                  if(-746408051 * client.zoom >= 220) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }

	                     animationDetail = true;
	                  } else {
	                     animationDetail = false;
	                  }

	                  ChildRecordA.logger = AudioMixer.archive;
	                  CameraConstants.animations = TextOption.loader;
	                  SpriteLoader.spriteSheet = client.skeletonArchive;
	                  FrameSequence.animationDetail = animationDetail;
	                  SpotAnimation.sequenceArchive = AudioMixer.archive;
	                  SpotAnimation.modelArchive = PlayerUpdateReader.modelArchive;
	                  StartupConfig.load(AudioMixer.archive, (byte) 0);
	                  NameLists.load(AudioMixer.archive, -276917317);
	                  // Builds the widget loader from five archives created in earlier stages, so
	                  // those stages must have run before this one.
	                  ArchiveFileLoader.sharedCache = new WidgetLoader(ScriptFrame.spriteBuffer, ByteUtils.mainArchive, GameEngine.fontArchive, PlayerUpdateReader.modelArchive, InputState.session);
	                  ClassRegistry.load(AudioMixer.archive, (byte) 66);
	                  GroupDefaults.setSource(AudioMixer.archive, -664569182);
	                  SpriteMode.setArchive(AudioMixer.archive, -1568893992);
	                  ConfigState.load(AudioMixer.archive, -1197841897);
	                  ClientSettings.load(AudioMixer.archive, (byte) 123);
	                  Draw.init(AudioMixer.archive, -514020540);
	                  ScriptValue.archive = AudioMixer.archive;
	                  ScriptValue.textureSet = new TextureSet(SharedResources.textureSource, 54, CameraPitchHolder.current, AudioMixer.archive);
	                  Clipboard2.textureSet = new TextureSet(SharedResources.textureSource, 47, CameraPitchHolder.current, AudioMixer.archive);
	                  ScriptFrame.scriptCache = new VarcStore();
	                  HitSplatDefinition.definitionArchive = AudioMixer.archive;
	                  ArchiveHolder.archive = ByteUtils.mainArchive;
	                  HitSplatDefinition.spriteArchive = GameEngine.fontArchive;
	                  ParamDefinition.archive = AudioMixer.archive;
	                  ParamDefinition.fallbackArchive = ByteUtils.mainArchive;
	                  Archive archiveCopy = AudioMixer.archive;
	                  WorldMapElementDef.spriteArchive = ByteUtils.mainArchive;
	                  // When the config archive is not complete, no world map element definitions
	                  // are built, and the stage still reaches the label and the move to
	                  // LOAD_SPRITES below.
	                  if(!archiveCopy.isComplete(-1308304619)) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }
	                  } else {
	                     WorldMapElementDef.count = archiveCopy.getFileCount(35, -491276161) * 1456132739;
	                     // The array length and the loop bound use the same product of
	                     // WorldMapElementDef.count, so every index in the array gets a definition.
	                     WorldMapElementDef.definitions = new WorldMapElementDef[WorldMapElementDef.count * -691696597];

	                     for(int index = 0; index < WorldMapElementDef.count * -691696597; ++index) {
	                        if(guard >= 1305531850) {
	                           throw new IllegalStateException();
	                        }

	                        // Every index gets a WorldMapElementDef object even when its entry has no
	                        // data. Only entries that have data are read and finished.
	                        byte[] data = archiveCopy.getFile(35, index, -1721014985);
	                        WorldMapElementDef.definitions[index] = new WorldMapElementDef(index);
	                        if(null != data) {
	                           if(guard >= 1305531850) {
	                              throw new IllegalStateException();
	                           }

	                           // Only entries that have data are decoded from a Buffer2 over their
	                           // bytes and then have computeBoundsC run on them.
	                           WorldMapElementDef.definitions[index].decode(new Buffer2(data), -1667648408);
	                           WorldMapElementDef.definitions[index].computeBoundsC(1766481744);
	                        }
	                     }
	                  }

	                  // Moves on to LOAD_SPRITES.
	                  CurveUtil.setLabelAndIndex(50, ChatStrings.msgFinishing, (byte) -25);
	                  WorldMapIcon.setEngineState(GameStage.LOAD_SPRITES, (byte) -61);
	               }
	            } else if(GameStage.LOAD_SPRITES == client.loadStage) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // loadedCount counts the slots that were already non-null when this call began.
	               // A slot loaded during this call is only counted on the next call, and a loader
	               // that returns null is tried again on the next call.
	               int loadedCount = 0;
	               // There are 11 slots in all. Each is loaded only while it is null, so finished
	               // slots are never reloaded.
	               if(VarpManager.sceneVars == null) {
	                  VarpManager.sceneVars = CacheFileStore.getSprite(ByteUtils.mainArchive, DefaultState.fallbackHandle.mipmapLevel * 1821901531, 0, -1525220578);
	               } else {
	                  ++loadedCount;
	               }

	               if(null == SpawnDefinition.spriteSet) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  SpawnDefinition.spriteSet = CacheFileStore.getSprite(ByteUtils.mainArchive, 244808111 * DefaultState.fallbackHandle.primaryColor, 0, 2015446353);
	               } else {
	                  ++loadedCount;
	               }

	               if(SocketStream.handlers == null) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  // Builds the handler set only when loadArchive reports success; otherwise
	                  // the slot stays null and is retried on the next call.
	                  boolean loaded = StateCode.loadArchive(ByteUtils.mainArchive, DefaultState.fallbackHandle.secondaryColor * 1826702085, 0, (byte) 55);
	                  Cache[] handlers;
	                  if(!loaded) {
	                     handlers = null;
	                  } else {
	                     // The array length and the loop bound are the same product of
	                     // MapRegion.frameCount. Each entry copies one frame's offsets, sizes and
	                     // pixels, and all entries share one palette array by reference.
	                     Cache[] entries = new Cache[MapRegion.frameCount * -1000195101];

	                     for(int index = 0; index < -1000195101 * MapRegion.frameCount; ++index) {
	                        if(guard >= 1305531850) {
	                           throw new IllegalStateException();
	                        }

	                        entries[index] = new Cache();
	                        (entries[index]).width = MapRegion.baseWidth * -1320710959;
	                        (entries[index]).height = MapRegion.baseHeight * -234468659;
	                        (entries[index]).offsetX = MapRegion.frameOffsetsX[index];
	                        (entries[index]).offsetY = MapRegion.frameOffsetsY[index];
	                        (entries[index]).subWidth = IconComparator.sortKeys[index];
	                        (entries[index]).subHeight = MapRegion.frameHeights[index];
	                        (entries[index]).palette = SocketStream.scratchInts;
	                        (entries[index]).pixels = MapRegion.framePixels[index];
	                     }

	                     // Clears the per-frame statics after copying. Each later block of this
	                     // kind reads them right after its own loadArchive call.
	                     MapRegion.frameOffsetsX = null;
	                     MapRegion.frameOffsetsY = null;
	                     IconComparator.sortKeys = null;
	                     MapRegion.frameHeights = null;
	                     SocketStream.scratchInts = null;
	                     MapRegion.framePixels = null;
	                     handlers = entries;
	                  }

	                  SocketStream.handlers = handlers;
	               } else {
	                  ++loadedCount;
	               }

	               if(RegionIndex.sprites == null) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  // Each loadSprites call reads mainArchive at a group taken from a
	                  // DefaultState.fallbackHandle field, which the game archives stage set up.
	                  RegionIndex.sprites = SpriteLoader.loadSprites(ByteUtils.mainArchive, -1086505839 * DefaultState.fallbackHandle.tertiaryColor, 0, -86233743);
	               } else {
	                  ++loadedCount;
	               }

	               if(null == NamedIconSetting.sprites) {
	                  if(guard >= 1305531850) {
	                     return;
	                  }

	                  NamedIconSetting.sprites = SpriteLoader.loadSprites(ByteUtils.mainArchive, DefaultState.fallbackHandle.alphaLevel * 3231833, 0, -86233743);
	               } else {
	                  ++loadedCount;
	               }

	               if(ChatMessageBuffer.tempChannels == null) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  ChatMessageBuffer.tempChannels = SpriteLoader.loadSprites(ByteUtils.mainArchive, 1816914193 * DefaultState.fallbackHandle.fogDistance, 0, -86233743);
	               } else {
	                  ++loadedCount;
	               }

	               if(null == PlayerSync.pendingUpdates) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  PlayerSync.pendingUpdates = SpriteLoader.loadSprites(ByteUtils.mainArchive, 495093499 * DefaultState.fallbackHandle.ditherMode, 0, -86233743);
	               } else {
	                  ++loadedCount;
	               }

	               if(null == OfferWorldComparator.offerCache) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  OfferWorldComparator.offerCache = SpriteLoader.loadSprites(ByteUtils.mainArchive, DefaultState.fallbackHandle.lodBias * -86590753, 0, -86233743);
	               } else {
	                  ++loadedCount;
	               }

	               if(GameStateUtil.sceneTiles == null) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  GameStateUtil.sceneTiles = SpriteLoader.loadSprites(ByteUtils.mainArchive, -65609895 * DefaultState.fallbackHandle.textureScale, 0, -86233743);
	               } else {
	                  ++loadedCount;
	               }

	               if(null == ByteSource.spriteArray) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  // Same build pattern as the handler set above, stored in
	                  // ByteSource.spriteArray.
	                  boolean loaded = StateCode.loadArchive(ByteUtils.mainArchive, 570021041 * DefaultState.fallbackHandle.shadowDepth, 0, (byte) 110);
	                  Cache[] entries;
	                  if(!loaded) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }

	                     entries = null;
	                  } else {
	                     entries = new Cache[-1000195101 * MapRegion.frameCount];

	                     for(int index = 0; index < -1000195101 * MapRegion.frameCount; ++index) {
	                        if(guard >= 1305531850) {
	                           throw new IllegalStateException();
	                        }

	                        entries[index] = new Cache();
	                        (entries[index]).width = MapRegion.baseWidth * -1320710959;
	                        (entries[index]).height = MapRegion.baseHeight * -234468659;
	                        (entries[index]).offsetX = MapRegion.frameOffsetsX[index];
	                        (entries[index]).offsetY = MapRegion.frameOffsetsY[index];
	                        (entries[index]).subWidth = IconComparator.sortKeys[index];
	                        (entries[index]).subHeight = MapRegion.frameHeights[index];
	                        (entries[index]).palette = SocketStream.scratchInts;
	                        (entries[index]).pixels = MapRegion.framePixels[index];
	                     }

	                     MapRegion.frameOffsetsX = null;
	                     MapRegion.frameOffsetsY = null;
	                     IconComparator.sortKeys = null;
	                     MapRegion.frameHeights = null;
	                     SocketStream.scratchInts = null;
	                     MapRegion.framePixels = null;
	                  }

	                  ByteSource.spriteArray = entries;
	               } else {
	                  ++loadedCount;
	               }

	               if(null == CameraPitchHolder.pitchSprites) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  // Same pattern again, stored in CameraPitchHolder.pitchSprites. Unlike the
	                  // two blocks above, its loop has no guard check.
	                  boolean loaded = StateCode.loadArchive(ByteUtils.mainArchive, 1636619237 * DefaultState.fallbackHandle.gammaLevel, 0, (byte) 106);
	                  Cache[] entries;
	                  if(!loaded) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }

	                     entries = null;
	                  } else {
	                     entries = new Cache[-1000195101 * MapRegion.frameCount];

	                     for(int index = 0; index < -1000195101 * MapRegion.frameCount; ++index) {
	                        entries[index] = new Cache();
	                        (entries[index]).width = -1320710959 * MapRegion.baseWidth;
	                        (entries[index]).height = MapRegion.baseHeight * -234468659;
	                        (entries[index]).offsetX = MapRegion.frameOffsetsX[index];
	                        (entries[index]).offsetY = MapRegion.frameOffsetsY[index];
	                        (entries[index]).subWidth = IconComparator.sortKeys[index];
	                        (entries[index]).subHeight = MapRegion.frameHeights[index];
	                        (entries[index]).palette = SocketStream.scratchInts;
	                        (entries[index]).pixels = MapRegion.framePixels[index];
	                     }

	                     MapRegion.frameOffsetsX = null;
	                     MapRegion.frameOffsetsY = null;
	                     IconComparator.sortKeys = null;
	                     MapRegion.frameHeights = null;
	                     SocketStream.scratchInts = null;
	                     MapRegion.framePixels = null;
	                  }

	                  CameraPitchHolder.pitchSprites = entries;
	               } else {
	                  ++loadedCount;
	               }

	               // Waits until all 11 slots were already set at the start of a call. The label
	               // divides by 12, so it tops out at 10*100/12 = 83%; for example, 6 slots show
	               // 50%.
	               if(loadedCount < 11) {
	                  CurveUtil.setLabelAndIndex(70, ChatStrings.msgPercentD + loadedCount * 100 / 12 + "%", (byte) 21);
	               } else {
	                  // UiSprites.scrollbarSprites points at the same array as
	                  // CameraPitchHolder.pitchSprites; no copy is made.
	                  UiSprites.scrollbarSprites = CameraPitchHolder.pitchSprites;
	                  // Finishes spriteSet. The 11-slot count guarantees that spriteSet and
	                  // handlers were both non-null when this call began.
	                  SpawnDefinition.spriteSet.finish();
	                  // Math.random() is in [0, 1), so (int)(x*21.0) is 0 to 20, and each color
	                  // offset is -10 to 10; the shared offset is -20 to 20. For example, 0.75*21
	                  // = 15.75 gives 15-10 = 5 for red, and 0.75*41 = 30.75 gives 30-20 = 10
	                  // shared, so red gets 15. Each channel therefore ranges from -30 to 30.
	                  int redOffset = (int)(Math.random() * 21.0D) - 10;
	                  int greenOffset = (int)(Math.random() * 21.0D) - 10;
	                  int blueOffset = (int)(Math.random() * 21.0D) - 10;
	                  int sharedOffset = (int)(Math.random() * 41.0D) - 20;
	                  SocketStream.handlers[0].setOffsets(sharedOffset + redOffset, greenOffset + sharedOffset, blueOffset + sharedOffset);
	                  CurveUtil.setLabelAndIndex(60, ChatStrings.msgUnpack, (byte) 27);
	                  WorldMapIcon.setEngineState(GameStage.INIT_TEXTURES, (byte) -91);
	               }
	            } else if(client.loadStage == GameStage.INIT_TEXTURES) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // Waits for the texture archive; until then the label shows a fixed 0%.
	               if(!VarcStore.varcCache.isComplete(-1513953277)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(70, ChatStrings.msgTextureProgress + "0%", (byte) -64);
	               } else {
	                  ArchiveLoader textureArchive = VarcStore.varcCache;
	                  ArchiveLoader spriteArchive = ByteUtils.mainArchive;
	                  double brightness = Client.preferences.getGamma(1359471924);
	                  int textureSize;
	                  // Texture size is 64 in low-memory mode and 128 otherwise. It is passed with
	                  // 20 and the gamma value to the TextureProvider.
	                  if(client.lowMemory) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }

	                     textureSize = 64;
	                  } else {
	                     textureSize = 128;
	                  }

	                  // The same TextureProvider object is stored in
	                  // DisplayNameSetting.settingsCache and Client.textureProvider and given to
	                  // MatrixStack.init, and brightness is then applied from a second gamma read.
	                  DisplayNameSetting.settingsCache = new TextureProvider(textureArchive, spriteArchive, 20, brightness, textureSize);
	                  MatrixStack.init(DisplayNameSetting.settingsCache);
	                  Client.textureProvider = DisplayNameSetting.settingsCache;
	                  MatrixStack.setBrightness(Client.preferences.getGamma(407892766));
	                  WorldMapIcon.setEngineState(GameStage.WAIT_TEXTURES, (byte) -94);
	               }
	            } else if(client.loadStage == GameStage.WAIT_TEXTURES) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // Any percent below 100 keeps the stage and shows that percent.
	               int percent = DisplayNameSetting.settingsCache.getLoadPercent(-1855185448);
	               if(percent < 100) {
	                  CurveUtil.setLabelAndIndex(80, ChatStrings.msgTextureProgress + percent + "%", (byte) -3);
	               } else {
	                  CurveUtil.setLabelAndIndex(90, ChatStrings.msgCache, (byte) 116);
	                  WorldMapIcon.setEngineState(GameStage.REGISTER_TASK, (byte) -43);
	               }
	            } else if(GameStage.REGISTER_TASK == client.loadStage) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               // The instance is stored in BufferPool.cache before it is queued, so the object
	               // the scheduler runs is the same one other code reaches through that field.
	               BufferPool.cache = new ArrayUtils();
	               // The pointer recorder is created, then started on a thread of the task
	               // scheduler.
	               client.taskScheduler.queueRunnableDefault(BufferPool.cache, 10, (byte) 64);
	               CurveUtil.setLabelAndIndex(92, ChatStrings.msgIndex, (byte) 33);
	               WorldMapIcon.setEngineState(GameStage.LOAD_HUFFMAN, (byte) -111);
	            } else if(client.loadStage == GameStage.LOAD_HUFFMAN) {
	               if(guard >= 1305531850) {
	                  return;
	               }

	               // Waits until textureBuffer holds a file named "huffman", then builds the
	               // HuffmanCodec from its bytes.
	               if(!ScriptFrame.textureBuffer.containsFile("huffman", "", (byte) 7)) {
	                  CurveUtil.setLabelAndIndex(94, ChatStrings.msgHuffman + 0 + "%", (byte) 91);
	               } else {
	                  StringUtils.defaultSettings = new HuffmanCodec(ScriptFrame.textureBuffer.getFile("huffman", "", 390207284));
	                  CurveUtil.setLabelAndIndex(94, ChatStrings.msgHuffmanDone, (byte) -8);
	                  WorldMapIcon.setEngineState(GameStage.LOAD_INTERFACES, (byte) -122);
	               }
	            } else if(GameStage.LOAD_INTERFACES == client.loadStage) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // Checks four archives in a fixed order and shows the first incomplete one.
	               // spriteBuffer and session scale by 4/5 (50 gives 40%), sprites maps to 80 plus
	               // one sixth, and fontArchive maps to 96 plus one fiftieth (100 gives 98%).
	               if(!ScriptFrame.spriteBuffer.isComplete(-1888644700)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(96, ChatStrings.msgTextures + ScriptFrame.spriteBuffer.getOverallProgress((byte) -70) * 4 / 5 + "%", (byte) 7);
	               } else if(!InputState.session.isComplete(-1053084081)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(96, ChatStrings.msgTextures + InputState.session.getOverallProgress((byte) -69) * 4 / 5 + "%", (byte) 14);
	               } else if(!SectionType.sprites.isComplete(-1372352168)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(96, ChatStrings.msgTextures + (80 + SectionType.sprites.getOverallProgress((byte) -6) / 6) + "%", (byte) -16);
	               } else if(!GameEngine.fontArchive.isComplete(-1740511153)) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  CurveUtil.setLabelAndIndex(96, ChatStrings.msgTextures + (96 + GameEngine.fontArchive.getOverallProgress((byte) -75) / 50) + "%", (byte) -18);
	               } else {
	                  CurveUtil.setLabelAndIndex(98, ChatStrings.msgVersion, (byte) 9);
	                  // version.dat is optional. When it is present, one unsigned short is read
	                  // from it and the value is not kept.
	                  if(SectionType.sprites.containsFile("version.dat", "", -1768998681)) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }

	                     Buffer2 buf = new Buffer2(SectionType.sprites.getFile("version.dat", "", 906586758));
	                     buf.readUnsignedShort(431779280);
	                  }

	                  WorldMapIcon.setEngineState(GameStage.LOAD_WORLD_MAP, (byte) -121);
	               }
	            } else if(client.loadStage == GameStage.LOAD_WORLD_MAP) {
	               if(guard >= 1305531850) {
	                  throw new IllegalStateException();
	               }

	               // Only while files are pending and group mapFilesA is not yet ready does the
	               // stage wait. The label shows the pending count divided by 10, so 350 pending
	               // shows 35%, and the call returns without changing the stage.
	               if(PlayerCompositionOverride.templateCache.getPendingCount(-537477897) > 0) {
	                  if(guard >= 1305531850) {
	                     throw new IllegalStateException();
	                  }

	                  if(!PlayerCompositionOverride.templateCache.isReadyFor(MapFileType.mapFilesA.groupId, (byte) -83)) {
	                     if(guard >= 1305531850) {
	                        throw new IllegalStateException();
	                     }

	                     CurveUtil.setLabelAndIndex(100, ChatStrings.msgLoadingPercent + PlayerCompositionOverride.templateCache.getPendingCountFor(MapFileType.mapFilesA.groupId, -2141753050) / 10 + "%", (byte) -33);
	                     return;
	                  }
	               }

	               // The world map builder is created and initialized once, from archives and
	               // sprite sets loaded in earlier stages, including SocketStream.handlers.
	               if(null == SceneLoader.worldMap) {
	                  SceneLoader.worldMap = new SceneBuilder();
	                  SceneLoader.worldMap.init(PlayerCompositionOverride.templateCache, ExceptionWrapper.worldMapGeographyArchive, CacheManager.cacheRoot, BufferFactory.bufferCache, client.spriteList, SocketStream.handlers, (byte)17);
	               }

	               CurveUtil.setLabelAndIndex(100, ChatStrings.msgFinal, (byte) -51);
	               // When TileShapeMasks.ready is set, loading moves to FINISHED, otherwise to
	               // TITLE_SCREEN; in both cases client.loading is cleared afterwards.
	               if(TileShapeMasks.ready) {
	                  if(guard >= 1305531850) {
	                     return;
	                  }

	                  WorldMapIcon.setEngineState(GameStage.FINISHED, (byte) -61);
	               } else {
	                  WorldMapIcon.setEngineState(GameStage.TITLE_SCREEN, (byte) -18);
	               }

	               client.loading = false;
	            } else if(GameStage.FINISHED == client.loadStage) {
	               // Each call in this stage clears ConfigDefinition.dirty, sets client state 20
	               // and applies ObjectKind.kindUpsilon. loadStage is not changed here, so these
	               // steps repeat on every call that finds FINISHED.
	               ConfigDefinition.dirty = false;
	               ClientState.setState(20, -436562776);
	               FontCodec.setClientState(ObjectKind.kindUpsilon, 582658753);
	            }
	         }
	      } catch (RuntimeException e) {
	         // Wraps any RuntimeException from every stage with one location tag; an
	         // IllegalStateException from a guard check is wrapped in the same way.
	         throw WrappedRuntimeException.wrap(e, "rz.hg(" + ')');
	      }
	   }

	 /**
	  * Returns the live socket. Closing it directly skips the flush and input shutdown that the
	  * close paths perform.
	  */
	 public Socket getSocket() {
		 return this.socket;
	 }
}
