/*
 * Defines five shared HTTP method constants (POST, GET, PUT, PATCH, DELETE), each holding a scaled
 * ordinal, a name, and flags for query-string use and request-body use, with several accessors
 * returning the same fields. It also holds static helpers that work independently of those
 * constants: cubic Bezier coefficient computation, a delegation to MapRegions.clearSharedState,
 * and two script-opcode handlers. The handlers read a widget component, push results onto
 * ScriptStack's int or string stack, and return 1 when they handle the opcode or 2 when they do
 * not. Most methods rethrow any RuntimeException through WrappedRuntimeException.wrap with a short
 * tag string.
 */
package unnamed;

public class HttpMethod implements IntValued {

    /**
     * POST is built in its field initializer with ordinal 0 and both flags true, before the static
     * block runs in textual order and assigns GET through DELETE with ordinals 1 to 4.
     */
    public static final HttpMethod POST = new HttpMethod(0, "POST", true, true);

    static final int DEFAULT_LIMIT = 60;

    /**
     * Holds the constructor argument multiplied by a fixed constant; getOrdinal, getOrdinalFor,
     * getValue and getIndex all multiply it by a second constant, so any new reader of this field
     * must apply that same constant to agree with them.
     */
    int ordinal;

    /**
     * Returned unchanged by getNameFor, getLabel, getDisplayName and getTitle.
     */
    String name;

    /**
     * True for POST and GET, false for PUT, PATCH and DELETE; isCacheable, isQueryable,
     * hasQueryFlag and isQueryableFlag all return it.
     */
    boolean hasQueryString;

    /**
     * False only for GET; hasPayload, canSendBody, isBodyAllowed, acceptsBody, supportsBody and
     * permitsBody all return it.
     */
    boolean hasBody;

    public static final HttpMethod GET;

    static final HttpMethod PUT;

    static final HttpMethod PATCH;

    static final HttpMethod DELETE;

    static Rectangle2 cache;

    static {
        // GET is the only constant that allows a query string but no body.
        GET = new HttpMethod(1, "GET", true, false);
        PUT = new HttpMethod(2, "PUT", false, true);
        PATCH = new HttpMethod(3, "PATCH", false, true);
        DELETE = new HttpMethod(4, "DELETE", false, true);
    }

    @Override
    public int getOrdinal() {
        // Int multiplication wraps on overflow, so the result can be any int; getOrdinalFor,
        // getValue and getIndex return the identical product.
        return this.ordinal * 1320722447;
    }

    boolean isCacheable(int dummy) {
        try {
            return this.hasQueryString;
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through WrappedRuntimeException.wrap with a fixed
            // tag string, as in the other wrapped methods here.
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.ar(").append(')').toString());
        }
    }

    public String getNameFor(int dummy) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.as(").append(')').toString());
        }
    }

    boolean hasPayload() {
        return this.hasBody;
    }

    @Override
    public int getOrdinalFor(int dummy) {
        try {
            return this.ordinal * 1320722447;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.aq(").append(')').toString());
        }
    }

    // Polynomial coefficients of the cubic Bezier curve with control values y0..y3.
    static void computeCubic(float y0, float y1, float y2, float y3, Curve out, byte dummy) {
        try {
            // a, b and c are the first differences of the four control values, and diff is the
            // second difference b - a.
            float a = y1 - y0;
            float b = y2 - y1;
            float c = y3 - y2;
            float diff = b - a;

            // Receives the t^3 coefficient, y3 - 3*y2 + 3*y1 - y0, regardless of the field's name.
            out.sampleStep = c - b - diff;
            // Receives the t^2 coefficient, 3*(y0 - 2*y1 + y2); the next two lines give 3*(y1 -
            // y0) for t and y0 as the constant. Example: 0,1,2,3 gives a=b=c=1 and diff=0, so the
            // coefficients are 0,0,3,0 and the curve is 3t; 0,0,0,1 gives 1,0,0,0, so the curve is
            // t^3.
            out.startValue = diff + (diff + diff);
            out.minValue = a + a + a;
            out.endValue = y0;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.ar(").append(')').toString());
        }
    }

    boolean canSendBody(byte dummy) {
        try {
            return this.hasBody;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.aa(").append(')').toString());
        }
    }

    @Override
    public int getValue() {
        return this.ordinal * 1320722447;
    }

    boolean isQueryable() {
        return this.hasQueryString;
    }

    boolean hasQueryFlag() {
        return this.hasQueryString;
    }

    public String getLabel() {
        return this.name;
    }

    public String getDisplayName() {
        return this.name;
    }

    HttpMethod(final int ordinal, final String name, final boolean hasQueryString, final boolean hasBody) {
        // Stores the ordinal multiplied by this constant; the getters multiply the stored value by
        // a different constant rather than dividing, so both constants must stay paired for
        // getOrdinal to return a consistent value.
        this.ordinal = ordinal * 859983599;
        this.name = name;
        this.hasQueryString = hasQueryString;
        this.hasBody = hasBody;
    }

    public String getTitle() {
        return this.name;
    }

    @Override
    public int getIndex() {
        return this.ordinal * 1320722447;
    }

    boolean isBodyAllowed() {
        return this.hasBody;
    }

    boolean acceptsBody() {
        return this.hasBody;
    }

    boolean supportsBody() {
        return this.hasBody;
    }

    boolean permitsBody() {
        return this.hasBody;
    }

    static final void flushBuffers(int dummy) {
        try {
            // Only delegates; a RuntimeException from the call is wrapped with this method's tag.
            MapRegions.clearSharedState(-2060638001);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.hr(").append(')').toString());
        }
    }

    boolean isQueryableFlag() {
        return this.hasQueryString;
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeNetOp(int opcode, ScriptContext context, boolean istrue, int dummy) {
        try {
            // Pops the packed widget id and resolves the component before the opcode is examined.
            Actor3 component = ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 25617197);
            if (opcode == 2800) {
                // 2800 pushes the texture index extracted from the component's click mask.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = TextureProvider.extractTextureIndex(PoolStats.getWidgetClickMask(component, (short) 11437), 1182365030);
                return 1;
            } else if (opcode == 2801) {
                if (dummy == 264064121) {
                    throw new IllegalStateException();
                }

                // 2801 pops a 1-based action index and subtracts 1, so a popped 1 selects
                // actions[0].
                int arg = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                arg--;
                if (null != component.actions) {
                    if (dummy == 264064121) {
                        throw new IllegalStateException();
                    }

                    if (arg < component.actions.length) {
                        if (component.actions[arg] != null) {
                            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = component.actions[arg];
                            return 1;
                        } else if (dummy == 264064121) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // Pushes "" when actions is null, the index is not below actions.length, or the
                // selected entry is null.
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                return 1;
            } else if (2802 == opcode) {
                if (dummy == 264064121) {
                    throw new IllegalStateException();
                }

                // 2802 pushes baseName, or "" when it is null, so every handled opcode always
                // pushes exactly one value.
                if (component.baseName == null) {
                    if (dummy == 264064121) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = component.baseName;
                }

                return 1;
            } else {
                // Returning 2 tells the caller this handler did not recognise the opcode.
                return 2;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.ab(").append(')').toString());
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeUrlOp(int opcode, ScriptContext context, boolean istrue, int dummy) {
        try {
            Actor3 widget;
            // istrue picks ScriptStack.activeComponent, otherwise ModeType.defaultComponent.
            // Unlike executeNetOp, nothing is popped to find the component. Every handled opcode
            // requires dummy below -166327791.
            if (istrue) {
                if (dummy >= -166327791) {
                    throw new IllegalStateException();
                }

                widget = ScriptStack.activeComponent;
            } else {
                widget = ModeType.defaultComponent;
            }

            Actor3 component = widget;
            // 1800 to 1802 push the same values as 2800 to 2802, but read them from the component
            // chosen by istrue.
            if (1800 == opcode) {
                if (dummy >= -166327791) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = TextureProvider.extractTextureIndex(PoolStats.getWidgetClickMask(component, (short) -16410), 1449210475);
                return 1;
            } else if (opcode == 1801) {
                if (dummy >= -166327791) {
                    throw new IllegalStateException();
                }

                int arg = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                arg--;
                if (component.actions != null) {
                    if (dummy >= -166327791) {
                        throw new IllegalStateException();
                    }

                    if (arg < component.actions.length) {
                        if (dummy >= -166327791) {
                            throw new IllegalStateException();
                        }

                        if (null != component.actions[arg]) {
                            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = component.actions[arg];
                            return 1;
                        }

                        if (dummy >= -166327791) {
                            throw new IllegalStateException();
                        }
                    }
                }

                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                return 1;
            } else if (opcode == 1802) {
                if (dummy >= -166327791) {
                    throw new IllegalStateException();
                }

                if (null == component.baseName) {
                    if (dummy >= -166327791) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = component.baseName;
                }

                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("au.ad(").append(')').toString());
        }
    }

}
