package unnamed;

/**
 * A named option of a TextImageLayout (see NamedNode) whose subclasses give NamedNode's values
 * their own names. Each NamedNode method asks the names below in turn (for example select asks
 * getPriority, which asks getMode, which asks select again), so whichever name a subclass
 * overrides answers for the whole chain; the optional ones fall back to NamedNode's defaults.
 */
public abstract class BaseEntry extends NamedNode {

	BaseEntry(TextImageLayout owner, String name) {
		super(owner, name);
	}

	@Override
	public int select(int check) {
		// select, getPriority and getMode call one another; a subclass has to override one of them
		// for a call to return.
		return this.getPriority(check);
	}

	public int getPriority(int check) {
		return this.getMode(check);
	}

	public int getMode(int check) {
		return this.select(check);
	}

	@Override
	public int kind() {
		// kind, getArgCount and getType form the same kind of loop.
		return this.getArgCount();
	}

	public int getArgCount() {
		return this.getType();
	}

	public int getType() {
		return this.kind();
	}

	@Override
	public int size() {
		return this.getCapacity();
	}

	public int getCapacity() {
		return this.getMinArgs();
	}

	public int getMinArgs() {
		return this.size();
	}

	@Override
	public int count() {
		return this.getTotal();
	}

	public int getTotal() {
		return this.getMaxArgs();
	}

	public int getMaxArgs() {
		return this.count();
	}

	@Override
	public String describe(byte check) {
		return this.getLabel(check);
	}

	public String getLabel(byte check) {
		// Goes to NamedNode directly, so describe and getLabel end there instead of looping.
		return super.describe(check);
	}

	@Override
	public int rank(short check) {
		return this.getLength(check);
	}

	public int getLength(short check) {
		// Goes to NamedNode directly, ending the rank chain.
		return super.rank(check);
	}

	@Override
	public String getTitle() {
		return this.getDisplayName();
	}

	public String getDisplayName() {
		// Goes to NamedNode directly, ending the title chain.
		return super.getTitle();
	}

	public int getOffset() {
		return this.width();
	}

	public int getFlags() {
		return this.height();
	}

	public int getIndex() {
		return this.depth();
	}
}
