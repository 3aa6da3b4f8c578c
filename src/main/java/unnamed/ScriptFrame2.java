/*
 * Groups object argument, local, stack and constant arrays with three helper objects. The
 * constructor creates the helpers, while the four arrays start null.
 */
package unnamed;

public class ScriptFrame2 {
    public Object[] objectArgs;
    RequirementChecker varState;
    public TextField scriptStack;
    KeyBindings branchTable;
    public Object[] objectLocals;
    public Object[] objectStack;
    public Object[] objectConsts;
    ScriptFrame2(){

        this.scriptStack = new TextField();
        this.varState = new RequirementChecker();
        this.branchTable = new KeyBindings();

    }
}
