/*
 * Loads a JSON configuration into a TextImageLayout, either from a URL fetched through a
 * ConnectionTask or from a string passed in directly, and tracks its progress in the scrambled
 * integer state. setUrl starts a request and sets state to 0. The caller then polls process,
 * update or tick: in state 0 they run loadRequest, which waits for the response and parses it
 * according to its "version" field, and in state 1 they run updateState, which waits on each
 * image's transform request. A parse leaves state at 1 when the layout has images and at 2 when it
 * has none, and the many getters read numbers, text, lists, bounds and identifiers straight from
 * the current textLayout. Many methods wrap any RuntimeException in WrappedRuntimeException,
 * tagged with a short method label.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigLoader {

    /**
     * Created by initFromConfig or one of the setup methods; until one of them runs it stays null,
     * so the getMath accessors return null.
     */
    MathUtil mathUtil;
    String configName;
    /**
     * Holds the last string setUrl tried, kept even when it fails to parse as a URL, because the
     * assignment happens before the parse.
     */
    String urlString;
    /**
     * The pending fetch; loadRequest and the loadFromRequest methods do nothing while it is null.
     * A finished parse clears it, as do the failure paths that call resetRequest.
     */
    UrlRequest request;

    /**
     * Threshold for the boolean parse methods: they report success when the decoded state is below
     * 3, which covers the 1 and 2 that a parse sets.
     */
    public static final int FLAG_THREE = 3;
    static final int FLAG_SIX = 6;
    /**
     * Decoded state that means the layout has images to wait on; loadRequest encodes it as
     * FLAG_ONE * 1207568641.
     */
    static final int FLAG_ONE = 1;
    /**
     * Matches the -1 the number getters return for a missing key, though they use the literal
     * rather than this constant.
     */
    public static final int NO_VALUE = -1;
    /**
     * Receives all parsed data. Version-2 parsing replaces it with whatever ConfigParser.load
     * returns, which may be null, and every getter dereferences it.
     */
    TextImageLayout textLayout;
    /**
     * Holds the JSON "version" multiplied by -1499004835; every check reads it back as version *
     * 39900149 and compares that against 2.
     */
    int version = 0;
    /**
     * Passed to ConfigParser.load for version-2 configs. setUrl replaces it only with a non-empty
     * key, and the key given to initFromConfig goes to mathUtil, not here.
     */
    String key;
    // stored scrambled; the real value is state * 1935079169
    int state = -1207568641;

    static SocketStream socketStream;

    /** A loader with an empty layout, so a string can be parsed into it before any fetch. */
    ConfigLoader() {
        this.textLayout = new TextImageLayout();
    }

    /**
     * Polls one step of the load: decoded state 0 checks the fetch via loadRequest, decoded state
     * 1 waits on image transforms via updateState, and any other state does nothing. flag is not
     * read, and exceptions come back wrapped with the tag "il.ai()".
     */
    public void process(ConnectionTask connectionTask, int flag){
        try {
            // The raw field holds state times 1207568641, so decoding is needed here; for example,
            // raw 1207568641 decodes to 1 and routes to updateState.
            switch(state * 1935079169){
                case 0:
                    loadRequest(connectionTask, (byte) 16);
                    break;
                case 1:
                    updateState((byte)1);
                    break;
            }
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ai(").append(')').toString());
        }
    }

    /**
     * Starts a fetch and returns true when urlString is non-null and non-empty, connectionTask is
     * non-null and the string parses as a URL; every other path returns false or throws. flag must
     * stay below 502025936, otherwise the first check reached throws IllegalStateException before
     * anything changes. key must be non-null once the fetch starts, since key.isEmpty() is called
     * on it.
     */
    public boolean setUrl(String urlString, String key, ConnectionTask connectionTask, int flag){
        try {
            if(null != urlString){
                if(flag >= 502025936){
                    throw new IllegalStateException();
                }
                if(!urlString.isEmpty()){
                    if(connectionTask == null){
                        if(flag >= 502025936){
                            throw new IllegalStateException();
                        }
                        return false;
                    }
                    // Drops any earlier request first, so a new URL abandons a fetch that is still
                    // in progress.
                    resetRequest(1838513340);
                    try {
                        this.urlString = urlString;
                        // new URL may throw MalformedURLException, which is caught below;
                        // urlString is already stored by then.
                        URL url = new URL(this.urlString);
                        this.request = connectionTask.fetch(url, (byte) 46);
                        // Raw 0 decodes to 0, so the next process, update or tick call runs
                        // loadRequest on this request.
                        state = 0;
                    } catch (MalformedURLException e) {
                        // On a bad URL no request is left pending and the failure is recorded in
                        // state.
                        resetRequest(1653836876);
                        state = 535307268;
                        return false;
                    }
                    // An empty key leaves the previous key in place for ConfigParser.load.
                    if(!key.isEmpty()){
                        if(flag >= 502025936){
                            throw new IllegalStateException();
                        }
                        this.key = key;
                    }

                    return true;
                }
                if(flag >= 502025936){
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.aw(").append(')').toString());
        }
    }

    /**
     * Returns the Integer stored under key in the layout's numberProperties, or -1 when the key is
     * absent. A present key with a flag of 8 or more throws IllegalStateException, wrapped with
     * the tag "il.as()"; a missing key never reaches that check.
     */
    public int getNumber(String key, byte flag){
        try {
            int value;
            if (textLayout.numberProperties.containsKey(key)){
                if(flag >= 8){
                    throw new IllegalStateException();
                }
                value = (Integer) textLayout.numberProperties.get(key);
            } else {
                value = -1;
            }

            return value;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.as(").append(')').toString());
        }
    }

    /**
     * Returns the string stored under key in textProperties, or null when it is absent. A present
     * key throws when bit is -1928953845 or higher, so callers must pass a lower bit.
     */
    public String getText(String key, int bit){
        try {
            String value;
            if (textLayout.textProperties.containsKey(key)){
                if(bit >= -1928953845){
                    throw new IllegalStateException();
                }
                value = (String) textLayout.textProperties.get(key);
            } else {
                value = null;
            }

            return value;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.aa(").append(')').toString());
        }
    }

    /**
     * Returns the layout's images list itself; flag is unused. A null textLayout after a failed
     * version-2 parse gives a NullPointerException, wrapped with the tag "il.az()".
     */
    public ArrayList getImages(int flag){
        try {
            return textLayout.images;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.az(").append(')').toString());
        }
    }

    /**
     * Returns the layout's bounds array with no try wrapper, so a null textLayout surfaces as a
     * plain NullPointerException.
     */
    public float[] getBounds(){
        return textLayout.bounds;
    }

    /**
     * Same dispatch as process, but without the exception wrapping.
     */
    public void update(ConnectionTask connectionTask){
        switch (state * 1935079169){
            case 0:
                loadRequest(connectionTask, (byte)16);
                break;
            case 1:
                updateState((byte) 1);
                break;
        }
    }

    /**
     * Another copy of that dispatch; callers can poll through any of process, update or tick.
     */
    public void tick(ConnectionTask connectionTask){
        switch (state * 1935079169){
            case 0:
                loadRequest(connectionTask, (byte)16);
                break;
            case 1:
                updateState((byte) 1);
                break;
        }
    }

    /**
     * Polls the pending fetch and, once it has completed, parses its bytes into the layout. flag
     * must be 16, otherwise IllegalStateException is thrown as soon as a request exists. With no
     * request or an unfinished one the call just returns, so polling repeats until the fetch
     * completes.
     */
    void loadRequest(ConnectionTask connectionTask, byte flag){
        try {
            if(null != this.request){
                if(flag != 16){
                    throw new IllegalStateException();
                }
                if(!this.request.isComplete(-1650929877)){
                    if(flag != 16){
                        throw new IllegalStateException();
                    }
                } else {
                    byte[] response = this.request.getResponse((short) 18051);
                    // A finished request with no body is dropped and the failure is stored in
                    // state.
                    if(null == response){
                        if(flag != 16){
                            throw new IllegalStateException();
                        }
                        resetRequest(2064016499);
                        state = 535307268;
                    } else {
                        JsonContent jsonContent;
                        JSONObject jsonObj;

                        try {
                            // JsonContent reads the raw response; an UnsupportedEncodingException
                            // from it lands in the catch below, which drops the request.
                            jsonContent = new JsonContent(response);

                            jsonObj = jsonContent.getJsonForIndex( 1114379856);

                            // With no JSON object the request is kept, so the next poll reads and
                            // parses the same response again.
                            if(null == jsonObj){
                                if(flag != 16){
                                    throw new IllegalStateException();
                                }
                                return;
                            }

                            try {
                                // getInt throws when "version" is missing or not numeric; that
                                // case drops the request and returns without touching the layout.
                                version = jsonObj.getInt("version") * -1499004835;
                            } catch (Exception e){
                                resetRequest(1337468692);
                                state = -1344522746;
                                return;
                            }

                            // Versions below 2, including 0 and negative values, are merged into
                            // the existing layout by parseMessageV1.
                            if(version * 39900149 < 2){
                                if(flag != 16){
                                    return;
                                }
                                if(!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 952427396)){
                                    state = -1344522746;
                                }
                            } else if(2 == version * 39900149){
                                if(flag != 16){
                                    throw new IllegalStateException();
                                }
                                ConfigParser parser = ConfigParser.INSTANCE;
                                parser.apply(jsonObj, 39900149 * version, connectionTask, (int)-737927221);
                                textLayout = parser.load(key, (byte) 1);
                                if(null != textLayout){
                                    if(flag != 16){
                                        return;
                                    }
                                    // updateState runs here against the new layout. Whatever state
                                    // it or the next line sets is replaced at the image check
                                    // below, since textLayout is non-null on this path.
                                    updateState((byte) 1);
                                    state = FLAG_ONE * 1207568641;
                                } else {
                                    // A null layout keeps this state, because the image check
                                    // below is skipped while the request is still cleared.
                                    state = -136954105;
                                }
                            }
                        } catch (UnsupportedEncodingException e){
                            resetRequest(1691110318);
                            state = -1344522746;
                            return;
                        }

                        // A non-null layout decides the final state from its images. For example,
                        // three images give i = 1 and raw state 1207568641, which decodes to 1, so
                        // the next poll runs updateState; an empty list gives 2, which no dispatch
                        // case handles.
                        if(null != textLayout){
                            int i;
                            if(textLayout.images.size() > 0){
                                if(flag != 16){
                                    throw new IllegalStateException();
                                }
                                i = FLAG_ONE;
                            } else {
                                i = 2;
                            }
                            state = i * 1207568641;
                        }
                        // Clearing the request ends the fetch, so a later loadRequest call returns
                        // at once.
                        request = null;
                    }
                }
            }
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ax(").append(')').toString());
        }
    }

    // Waits until every model's transform request has finished, then sets the state
    // depending on whether any of them returned data.
    void updateState(byte flag){
        try {
            // First pass: models with no transform or a finished one are skipped. An unfinished
            // transform ends the loop and the method returns with state unchanged, to be retried
            // on a later poll.
            Iterator iterator = this.textLayout.images.iterator();

            ModelHolder model;

            do{
                if(!iterator.hasNext()){

                    // Reached once every transform has finished, which includes the case of an
                    // empty images list.
                    iterator = this.textLayout.images.iterator();
                    do{
                        if(!iterator.hasNext()){
                            // No model produced data, so the request is dropped and the matching
                            // state is stored.
                            resetRequest(1406900691);
                            state = 1742875909;
                            return;
                        }
                        // In this pass flag must be 1; any other value returns before a model is
                        // read.
                        if(flag != 1){
                            return;
                        }
                        model = (ModelHolder)iterator.next();

                        if(model.transform == null){
                            continue;
                        }
                        if(flag != 1){
                            throw new IllegalStateException();
                        }
                        byte[] xformBytes = model.transform.getResponse((short) 23290);
                        // Null or zero-length responses don't count as data.
                        if(xformBytes == null || xformBytes.length <= 0){
                            continue;
                        }
                        if(flag != 1){
                            throw new IllegalStateException();
                        }
                        // The first model with non-empty transform data decides the state and
                        // stops the scan.
                        state = -1879830014;
                        return;
                    } while(true);
                }

                model = (ModelHolder)iterator.next();
            } while((model.transform == null) || ((model.transform.isComplete(-1616959252))));
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.an(").append(')').toString());
        }
    }

    /**
     * Clears the pending request. The int argument is not read, so the many different values
     * callers pass all behave the same.
     */
    void resetRequest(int bit){
        try {
            request = null;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.af(").append(')').toString());
        }
    }

    /**
     * Returns the layout's labels list; flag is unused.
     */
    public ArrayList getLabels(byte flag){
        try {
            return textLayout.labels;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ao(").append(')').toString());
        }
    }

    /**
     * Returns the layout's endpoint string, unwrapped.
     */
    public String getEndpoint(){
        return textLayout.endpoint;
    }

    /**
     * Despite its name, returns the same bounds array field that getBounds returns.
     */
    public float[] getBoundsCopy(){
        return textLayout.bounds;
    }

    /**
     * Parses a JSON string into the current layout without any fetch, always through
     * parseMessageV1 whatever the version. text.getBytes() encodes with the platform default
     * charset, and a null text throws NullPointerException, wrapped with the tag "il.ag()".
     */
    public boolean loadString(String text, ConnectionTask connectionTask, int bit){
        try {
            JsonContent jsonContent;
            boolean result = false;
            JSONObject jsonObj;
            try {
                jsonContent = new JsonContent(text.getBytes());
                // If no JSON object comes back, the getInt call below throws NullPointerException,
                // which the catch of Exception handles like a bad version and returns false.
                jsonObj = jsonContent.getJsonForIndex( -1139873915);
                try {
                    version = jsonObj.getInt("version") * -1499004835;
                } catch (Exception e){
                    resetRequest(1506164761);
                    state = -1344522746;
                    return false;
                }
                if(!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1954058588)){
                    state = -1344522746;
                }
                // Any images give decoded state 1 and none give 2; both are below FLAG_THREE.
                state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
            } catch (UnsupportedEncodingException e){
                state = -1344522746;
            }

            // Returns true when the decoded state is below 3, but only if bit is below -196138139,
            // since a higher bit throws IllegalStateException.
            if(state * 1935079169 < FLAG_THREE){
                if(bit >= -196138139){
                    throw new IllegalStateException();
                }
                result = true;
            }
            return result;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ag(").append(')').toString());
        }
    }

    /**
     * Same parse as loadString, without the bit check or the exception wrapping; returns whether
     * the decoded state is below FLAG_THREE.
     */
    public boolean parseString(String text, ConnectionTask connectionTask){
        JsonContent jsonContent;
        JSONObject jsonObj;
        try {
            jsonContent = new JsonContent(text.getBytes());
            jsonObj = jsonContent.getJsonForIndex( 576173375);
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e){
                resetRequest(1843158759);
                state = -1344522746;
                return false;
            }
            if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1341736931)) {
                state = -1344522746;
            }
            state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
        } catch (UnsupportedEncodingException e){
            state = -1344522746;
        }

        return state * 1935079169 < FLAG_THREE;
    }

    public MathUtil getMath(){
        return mathUtil;
    }

    public String getEndpointName(){
        return textLayout.endpoint;
    }

    /**
     * Builds a fresh MathUtil through ConfigDefinition.createMath, records configName, and passes
     * the name, key and url to its configure call. key is not stored in this.key, no fetch starts,
     * and flag is unused.
     */
    public void initFromConfig(String configName, String key, String url, byte flag){
        try {
            mathUtil = ConfigDefinition.createMath((short) -19888);
            this.configName = configName;
            mathUtil.configure(this.configName, key, url, -1191721460);
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.al(").append(')').toString());
        }
    }

    /**
     * Clears the pending request, like resetRequest.
     */
    void clearRequest(){
        request = null;
    }

    public MathUtil getMathAlt(){
        return mathUtil;
    }

    /**
     * Same as initFromConfig without the wrapper; only the short passed to createMath differs.
     */
    public void setup(String configName, String key, String url){
        mathUtil = ConfigDefinition.createMath((short) -22351);
        this.configName = configName;
        mathUtil.configure(this.configName, key, url, -1191721460);
    }

    /**
     * Another copy of setup with a different createMath argument.
     */
    public void setupAlt(String configName, String key, String url){
        mathUtil = ConfigDefinition.createMath((short) -17645);
        this.configName = configName;
        mathUtil.configure(this.configName, key, url, -1191721460);
    }

    /**
     * Copy of loadRequest's body without the flag checks or the wrapping: the same waiting, the
     * same version split and the same final state from the image count.
     */
    void loadFromRequest(ConnectionTask connectionTask){
        if(null == this.request) return;
        if(!this.request.isComplete(-1800540311)) return;

        byte[] response = this.request.getResponse((short) -435);
        if(null == response){
            resetRequest(1518578724);
            state = 535307268;
            return;
        }
        JsonContent jsonContent;
        JSONObject jsonObj;

        try {
            jsonContent = new JsonContent(response);

            jsonObj = jsonContent.getJsonForIndex( -1590292287);

            if(null == jsonObj){
                return;
            }
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e) {
                resetRequest(1481583196);
                state = -1344522746;
                return;
            }
            if (version * 39900149 < 2) {
                if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1561812181)) {
                    state = -1344522746;
                }
            } else if (2 == 39900149 * version) {
                ConfigParser parser = ConfigParser.INSTANCE;
                parser.apply(jsonObj, 39900149 * version, connectionTask, -1419206732);
                // Uses the key stored by setUrl, which is null if setUrl never stored one.
                textLayout = parser.load(key, (byte) 1);
                if (null != textLayout) {
                    updateState((byte)1);
                    state = FLAG_ONE * 1207568641;
                } else {
                    state = -136954105;
                }
            }

        } catch (UnsupportedEncodingException e){
            resetRequest(1441253589);
            state = -1344522746;
            return;
        }

        if(null != textLayout){
            int i;
            if(textLayout.images.size() > 0){
                i = FLAG_ONE;
            } else {
                i = 2;
            }
            state = i * 1207568641;
        }

        this.request = null;
    }

    /**
     * Returns the layout's endpoint with exception wrapping; bit is unused.
     */
    public String getEndpointFor(int bit){
        try {
            return textLayout.endpoint;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ak(").append(')').toString());
        }
    }

    /**
     * Same as parseString, except that an encoding failure stores a different state code.
     */
    public boolean parseStringB(String text, ConnectionTask connectionTask){
        JsonContent jsonContent;
        JSONObject jsonObj;
        try {
            jsonContent = new JsonContent(text.getBytes());
            jsonObj = jsonContent.getJsonForIndex( -748223620);
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e){
                resetRequest(1665082645);
                state = -1344522746;
                return false;
            }
            if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1501171381)) {
                state = -1344522746;
            }
            state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
        } catch (UnsupportedEncodingException e){
            state = 573456264;
        }
        return state * 1935079169 < FLAG_THREE;
    }

    /**
     * Returns the layout's bounds array with exception wrapping; flag is unused.
     */
    public float[] getBoundsFor(byte flag){
        try {
            return textLayout.bounds;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ah(").append(')').toString());
        }
    }

    /**
     * Asks the layout for an identifier through getIdByte with the fixed byte 78; bit is unused.
     */
    public String getIdFor(int bit){
        try {
            return textLayout.getIdByte((byte) 78);
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.aj(").append(')').toString());
        }
    }

    /**
     * Another copy of loadFromRequest that differs only in its numeric arguments.
     */
    void loadFromRequestB(ConnectionTask connectionTask){
        if(null == this.request) return;
        if(!this.request.isComplete(-1318315460)) return;

        byte[] response = this.request.getResponse((short) -30131);
        if(null == response){
            resetRequest(1752323574);
            state = 535307268;
            return;
        }
        JsonContent jsonContent;
        JSONObject jsonObj;

        try {
            jsonContent = new JsonContent(response);

            jsonObj = jsonContent.getJsonForIndex(  1650219824);

            if(null == jsonObj){
                return;
            }
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e) {
                resetRequest(1392052670);
                state = -1344522746;
                return;
            }
            if (version * 39900149 < 2) {
                if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1479423655)) {
                    state = -1344522746;
                }
            } else if (2 == 39900149 * version) {
                ConfigParser parser = ConfigParser.INSTANCE;
                parser.apply(jsonObj, 39900149 * version, connectionTask, -2073905801);
                textLayout = parser.load(key, (byte) 1);
                if (null != textLayout) {
                    updateState((byte)1);
                    state = FLAG_ONE * 1207568641;
                } else {
                    state = -136954105;
                }
            }

        } catch (UnsupportedEncodingException e){
            resetRequest(1572109259);
            state = -1344522746;
            return;
        }

        if(null != textLayout){
            int i;
            if(textLayout.images.size() > 0){
                i = FLAG_ONE;
            } else {
                i = 2;
            }
            state = i * 1207568641;
        }

        this.request = null;
    }

    /**
     * Another copy of loadFromRequest that differs only in its numeric arguments.
     */
    void loadFromRequestC(ConnectionTask connectionTask){
        if(null == this.request) return;
        if(!this.request.isComplete(-1569169218)) return;

        byte[] response = this.request.getResponse((short) -12320);
        if(null == response){
            resetRequest(1501187050);
            state = 535307268;
            return;
        }
        JsonContent jsonContent;
        JSONObject jsonObj;

        try {
            jsonContent = new JsonContent(response);

            jsonObj = jsonContent.getJsonForIndex( -1186305686);

            if(null == jsonObj){
                return;
            }
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e) {
                resetRequest(1731534057);
                state = -1344522746;
                return;
            }
            if (version * 39900149 < 2) {
                if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1170172000)) {
                    state = -1344522746;
                }
            } else if (2 == 39900149 * version) {
                ConfigParser parser = ConfigParser.INSTANCE;
                parser.apply(jsonObj, 39900149 * version, connectionTask, 2102203968);
                textLayout = parser.load(key, (byte) 1);
                if (null != textLayout) {
                    updateState((byte)1);
                    state = FLAG_ONE * 1207568641;
                } else {
                    state = -136954105;
                }
            }

        } catch (UnsupportedEncodingException e){
            resetRequest(1489845356);
            state = -1344522746;
            return;
        }

        if(null != textLayout){
            int i;
            if(textLayout.images.size() > 0){
                i = FLAG_ONE;
            } else {
                i = 2;
            }
            state = i * 1207568641;
        }

        this.request = null;
    }

    /**
     * Another copy of parseString that differs only in its numeric arguments.
     */
    public boolean parseStringC(String text, ConnectionTask connectionTask){
        JsonContent jsonContent;
        JSONObject jsonObj;
        try {
            jsonContent = new JsonContent(text.getBytes());
            jsonObj = jsonContent.getJsonForIndex( 1870540847);
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e){
                resetRequest(1989501392);
                state = -1344522746;
                return false;
            }
            if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 771787224)) {
                state = -1344522746;
            }
            state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
        } catch (UnsupportedEncodingException e){
            state = -1344522746;
        }
        return state * 1935079169 < FLAG_THREE;
    }

    /**
     * Returns the layout's labels list, unwrapped.
     */
    public ArrayList getLabelListB(){
        return textLayout.labels;
    }

    /**
     * Another copy of loadFromRequest that differs only in its numeric arguments.
     */
    void loadFromRequestD(ConnectionTask connectionTask){
        if(null == this.request) return;
        if(!this.request.isComplete(-2098774156)) return;

        byte[] response = this.request.getResponse((short) -21575);
        if(null == response){
            resetRequest(1442899573);
            state = 535307268;
            return;
        }
        JsonContent jsonContent;
        JSONObject jsonObj;

        try {
            jsonContent = new JsonContent(response);

            jsonObj = jsonContent.getJsonForIndex( 1158990231);

            if(null == jsonObj){
                return;
            }
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e) {
                resetRequest(1817197151);
                state = -1344522746;
                return;
            }
            if (version * 39900149 < 2) {
                if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1028072474)) {
                    state = -1344522746;
                }
            } else if (2 == 39900149 * version) {
                ConfigParser parser = ConfigParser.INSTANCE;
                parser.apply(jsonObj, 39900149 * version, connectionTask, 1978626603);
                textLayout = parser.load(key, (byte) 1);
                if (null != textLayout) {
                    updateState((byte)1);
                    state = FLAG_ONE * 1207568641;
                } else {
                    state = -136954105;
                }
            }

        } catch (UnsupportedEncodingException e){
            resetRequest(1421296344);
            state = -1344522746;
            return;
        }

        if(null != textLayout){
            int i;
            if(textLayout.images.size() > 0){
                i = FLAG_ONE;
            } else {
                i = 2;
            }
            state = i * 1207568641;
        }

        this.request = null;
    }

    /**
     * Returns the layout's properties list with exception wrapping; flag is unused.
     */
    public ArrayList getProperties(byte flag){
        try {
            return textLayout.properties;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.au(").append(')').toString());
        }
    }

    /**
     * Another copy of parseString that differs only in its numeric arguments.
     */
    public boolean parseStringD(String text, ConnectionTask connectionTask){
        JsonContent jsonContent;
        JSONObject jsonObj;
        try {
            jsonContent = new JsonContent(text.getBytes());
            jsonObj = jsonContent.getJsonForIndex( 2024529599);
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e){
                resetRequest(1559460183);
                state = -1344522746;
                return false;
            }
            if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1146481102)) {
                state = -1344522746;
            }
            state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
        } catch (UnsupportedEncodingException e){
            state = -1344522746;
        }
        return state * 1935079169 < FLAG_THREE;
    }

    /**
     * Returns the layout's images list, unwrapped.
     */
    public ArrayList getImageList(){
        return textLayout.images;
    }

    /**
     * Identical to getImageList.
     */
    public ArrayList getImageListB(){
        return textLayout.images;
    }

    /**
     * Returns the layout's labels list, unwrapped.
     */
    public ArrayList getLabelListC(){
        return textLayout.labels;
    }

    /**
     * Clears the pending request, like resetRequest.
     */
    void resetRequestAlt(){
        request = null;
    }

    /**
     * Clears the pending request, like resetRequest.
     */
    void dropRequest(){
        request = null;
    }

    /**
     * Another copy of loadFromRequest that differs only in its numeric arguments.
     */
    void loadFromRequestE(ConnectionTask connectionTask){
        if(null == this.request) return;
        if(!this.request.isComplete(-1792717201)) return;

        byte[] response = this.request.getResponse((short) -8675);
        if(null == response){
            resetRequest(1226451966);
            state = 535307268;
            return;
        }
        JsonContent jsonContent;
        JSONObject jsonObj;

        try {
            jsonContent = new JsonContent(response);

            jsonObj = jsonContent.getJsonForIndex(  -1401387918);

            if(null == jsonObj){
                return;
            }
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e) {
                resetRequest(2069969514);
                state = -1344522746;
                return;
            }
            if (version * 39900149 < 2) {
                if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1842913757)) {
                    state = -1344522746;
                }
            } else if (2 == 39900149 * version) {
                ConfigParser parser = ConfigParser.INSTANCE;
                parser.apply(jsonObj, 39900149 * version, connectionTask, 681974907);
                textLayout = parser.load(key, (byte) 1);
                if (null != textLayout) {
                    updateState((byte)1);
                    state = FLAG_ONE * 1207568641;
                } else {
                    state = -136954105;
                }
            }

        } catch (UnsupportedEncodingException e){
            resetRequest(1579559422);
            state = -1344522746;
            return;
        }

        if(null != textLayout){
            int i;
            if(textLayout.images.size() > 0){
                i = FLAG_ONE;
            } else {
                i = 2;
            }
            state = i * 1207568641;
        }

        this.request = null;
    }

    /**
     * Returns the layout's labels list, unwrapped.
     */
    public ArrayList getLabelList(){
        return textLayout.labels;
    }

    /**
     * Same as parseString, except that an encoding failure stores its own state code.
     */
    public boolean parseStringE(String text, ConnectionTask connectionTask){
        JsonContent jsonContent;
        JSONObject jsonObj;
        try {
            jsonContent = new JsonContent(text.getBytes());
            jsonObj = jsonContent.getJsonForIndex( 1593361753);
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e){
                resetRequest(1464564246);
                state = -1344522746;
                return false;
            }
            if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1793407199)) {
                state = -1344522746;
            }
            state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
        } catch (UnsupportedEncodingException e){
            state = 579162627;
        }
        return state * 1935079169 < FLAG_THREE;
    }

    /**
     * For-each version of updateState's check. It returns with state unchanged while any transform
     * is unfinished, then sets one state code if some model has non-empty transform data, and
     * otherwise drops the request and sets another; both codes differ from updateState's. Because
     * of the unchecked cast, an element that is not a ModelHolder throws ClassCastException.
     */
    void checkReady(){
        for(ModelHolder entry : (ArrayList<ModelHolder>) this.textLayout.images){
            if(entry.transform != null && (!entry.transform.isComplete(-1651772593))){
                return;
            }
        }

        for(ModelHolder entry : (ArrayList<ModelHolder>) this.textLayout.images){
            if(entry.transform != null){
                byte[] xformBytes = entry.transform.getResponse((short) -29815);
                if(xformBytes == null || xformBytes.length <= 0){
                    continue;
                }
                state = 1406997325;
                return;
            }
        }

        resetRequest(1255357947);
        state = -1152435826;
    }

    /**
     * Same check as checkReady, but it stores the two state codes that updateState uses.
     */
    void refreshState(){
        for(ModelHolder entry : (ArrayList<ModelHolder>) this.textLayout.images){
            if(entry.transform != null && (!entry.transform.isComplete(-1866782506))){
                return;
            }
        }

        for(ModelHolder entry : (ArrayList<ModelHolder>) this.textLayout.images){
            if(entry.transform != null){
                byte[] xformBytes = entry.transform.getResponse((short) -9162);
                if(xformBytes == null || xformBytes.length <= 0){
                    continue;
                }
                state = -1879830014;
                return;
            }
        }

        resetRequest(1569076544);
        state = 1742875909;
    }

    /**
     * Returns the decoded state, for example -1 before setUrl and 0 right after a successful call.
     */
    public int getStateValue(){
        return state * 1935079169;
    }

    /**
     * Another copy of parseString that differs only in its numeric arguments.
     */
    public boolean parseStringF(String text, ConnectionTask connectionTask){
        JsonContent jsonContent;
        JSONObject jsonObj;
        try {
            jsonContent = new JsonContent(text.getBytes());
            jsonObj = jsonContent.getJsonForIndex(-1215222150);
            try {
                version = jsonObj.getInt("version") * -1499004835;
            } catch (Exception e){
                resetRequest(1367379104);
                state = -1344522746;
                return false;
            }
            if (!textLayout.parseMessageV1(jsonObj, 39900149 * version, connectionTask, 1398567864)) {
                state = -1344522746;
            }
            state = (textLayout.images.size() > 0 ? 1 : 2) * 1207568641;
        } catch (UnsupportedEncodingException e){
            state = -1344522746;
        }
        return state * 1935079169 < FLAG_THREE;
    }

    /**
     * Another copy of setup with a different createMath argument.
     */
    public void setupB(String configName, String key, String url){
        mathUtil = ConfigDefinition.createMath((short) -30453);
        this.configName = configName;
        mathUtil.configure(this.configName, key, url, -1191721460);
    }

    /**
     * Returns the decoded state, like getStateValue.
     */
    public int getStateCode(){
        return state * 1935079169;
    }

    /**
     * getNumber without the flag check or the wrapping; returns -1 for a missing key.
     */
    public int getNumberValue(String key){
        int value;
        if (textLayout.numberProperties.containsKey(key)){
            value = (Integer) textLayout.numberProperties.get(key);
        } else {
            value = -1;
        }

        return value;
    }

    /**
     * Identical to getNumberValue.
     */
    public int getNumberValueB(String key){
        int value;
        if (textLayout.numberProperties.containsKey(key)){
            value = (Integer) textLayout.numberProperties.get(key);
        } else {
            value = -1;
        }

        return value;
    }

    /**
     * Identical to getNumberValue.
     */
    public int getNumberValueC(String key){
        int value;
        if (textLayout.numberProperties.containsKey(key)){
            value = (Integer) textLayout.numberProperties.get(key);
        } else {
            value = -1;
        }

        return value;
    }

    /**
     * Returns the current mathUtil, null before any setup call.
     */
    public MathUtil getMathCopy(){
        return mathUtil;
    }

    /**
     * Returns mathUtil with exception wrapping; bit is unused.
     */
    public MathUtil getMathFor(int bit){
        try {
            return mathUtil;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.aq(").append(')').toString());
        }
    }

    /**
     * Returns the decoded state with exception wrapping; bit is unused.
     */
    public int getStateFor(int bit){
        try {
            return state * 1935079169;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ar(").append(')').toString());
        }
    }

    // Integer hash of a 2D coordinate, giving a value in 0..255.
    static final int noise(int x, int y, int flag){
        // flag is unused, and the result depends only on x and y.
        try {
            // Folds the pair into one int, so (0,1) and (57,0) both give n = 57 and hash to the
            // same value.
            int n = y * 57 + x;
            // Shifts n left 13 bits and XORs n back in, spreading the low bits into higher
            // positions.
            int h = n << 13 ^ n;
            // The polynomial may overflow and wrap. Masking with 0x7fffffff clears the sign bit,
            // shifting right by 19 leaves 12 bits, and 0xff keeps the low 8. For (0,0), n and h
            // are 0, so the result is 1376312589 >> 19 = 2625, and 2625 & 0xff = 65.
            return (1376312589 + h * (h * h * 15731 + 789221) & 0x7fffffff) >> 19 & 0xff;
        } catch (RuntimeException e){
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("il.ag(").append(')').toString());
        }
    }

    /**
     * getText without the bit check or the wrapping; returns null when the key is absent.
     */
    public String getTextValue(String key){
        String value;
        if (textLayout.textProperties.containsKey(key)){
            value = (String) textLayout.textProperties.get(key);
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Asks the layout for an identifier through getIdByte with the fixed byte 79.
     */
    public String getEndpointB(){
        return textLayout.getIdByte((byte) 79);
    }

    /**
     * Asks the layout for an identifier through getIdByte with the fixed byte 36.
     */
    public String getEndpointC(){
        return textLayout.getIdByte((byte) 36);
    }

    /**
     * Returns the decoded state, like getStateValue.
     */
    public int getStateB(){
        return state * 1935079169;
    }

    /**
     * Returns the layout's properties list, unwrapped.
     */
    public ArrayList getPropertiesAlt(){
        return textLayout.properties;
    }
}
