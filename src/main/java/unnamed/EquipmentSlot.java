package unnamed;

/**
 * The body parts a kit can fill, with their slot in the 12-slot equipment array (0 head, 1 cape,
 * 2 neck, 3 weapon, 4 torso, 5 shield, 6 arms, 7 legs, 8 hair, 9 hands, 10 feet, 11 jaw).
 */
public class EquipmentSlot {

	/**
	 * Constants exist only for slots a kit can fill.
	 */
	static final EquipmentSlot TORSO = new EquipmentSlot(4);
	static final EquipmentSlot ARMS = new EquipmentSlot(6);
	static final EquipmentSlot LEGS = new EquipmentSlot(7);
	static final EquipmentSlot HAIR = new EquipmentSlot(8);
	static final EquipmentSlot HANDS = new EquipmentSlot(9);
	static final EquipmentSlot FEET = new EquipmentSlot(10);
	static final EquipmentSlot JAW = new EquipmentSlot(11);

	/** Slot in the equipment array; read x1269733693. */
	final int index;

	EquipmentSlot(int index) {
		// Stored multiplied; read back with the multiplier in the field comment.
		this.index = index * 885917205;
	}
}
