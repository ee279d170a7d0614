/*
 * Holds static handles to fields of model and renderer classes, each located by its owner class,
 * its field type and an index rather than by name. A ReflectorField asks its locator for the Field
 * on first use and caches the result, including a null result. ReflectorFields builds one such
 * handle per index. getFieldValue and setFieldValue read and write through a handle. They turn a
 * missing field into null or false, and they print any reflective error instead of throwing it.
 */
package net.elravan.reflect;

import java.lang.reflect.Field;

import net.minecraft.client.model.ModelBanner;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBat;
import net.minecraft.client.model.ModelBlaze;
import net.minecraft.client.model.ModelBook;
import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelDragon;
import net.minecraft.client.model.ModelEnderCrystal;
import net.minecraft.client.model.ModelEnderMite;
import net.minecraft.client.model.ModelGhast;
import net.minecraft.client.model.ModelGuardian;
import net.minecraft.client.model.ModelHorse;
import net.minecraft.client.model.ModelLeashKnot;
import net.minecraft.client.model.ModelMagmaCube;
import net.minecraft.client.model.ModelRabbit;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSign;
import net.minecraft.client.model.ModelSilverfish;
import net.minecraft.client.model.ModelSkeletonHead;
import net.minecraft.client.model.ModelSlime;
import net.minecraft.client.model.ModelSquid;
import net.minecraft.client.model.ModelWitch;
import net.minecraft.client.model.ModelWither;
import net.minecraft.client.model.ModelWolf;
import net.minecraft.client.renderer.entity.RenderBoat;
import net.minecraft.client.renderer.entity.RenderLeashKnot;
import net.minecraft.client.renderer.entity.RenderMinecart;
import net.minecraft.client.renderer.tileentity.RenderEnderCrystal;
import net.minecraft.client.renderer.tileentity.RenderWitherSkull;
import net.minecraft.client.renderer.tileentity.TileEntityBannerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnchantmentTableRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnderChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntitySignRenderer;

/**
 * The host fields the add-ons read and write. Each is found by its class, its exact type and its
 * index among the declared fields of that type (FieldLocatorType), never by name.
 */
public class Reflector {
	/**
	 * Shorthands for the field types ModelRenderer and ModelRenderer[] used by the model handles
	 * below.
	 */
	private static final Class MR = ModelRenderer.class;
	private static final Class MRS = ModelRenderer[].class;

	/**
	 * A ReflectorFields covers indices 0 to count - 1, here the first 6 ModelRenderer fields of
	 * ModelBat; getFieldValue(obj, ModelBat_ModelRenderers, 6) returns null.
	 */
	public static ReflectorFields ModelBat_ModelRenderers = new ReflectorFields(ModelBat.class, MR, 6);
	public static ReflectorField ModelBlaze_blazeHead = new ReflectorField(ModelBlaze.class, MR, 0);
	/**
	 * Indices count separately per field type, so head at 0 among ModelRenderer fields and sticks
	 * at 0 among ModelRenderer[] fields select different fields.
	 */
	public static ReflectorField ModelBlaze_blazeSticks = new ReflectorField(ModelBlaze.class, MRS, 0);
	public static ReflectorFields ModelDragon_ModelRenderers = new ReflectorFields(ModelDragon.class, MR, 12);
	public static ReflectorFields ModelEnderCrystal_ModelRenderers = new ReflectorFields(ModelEnderCrystal.class, MR, 3);
	public static ReflectorField ModelEnderMite_bodyParts = new ReflectorField(ModelEnderMite.class, MRS, 0);
	public static ReflectorField ModelGhast_body = new ReflectorField(ModelGhast.class, MR, 0);
	public static ReflectorField ModelGhast_tentacles = new ReflectorField(ModelGhast.class, MRS, 0);
	public static ReflectorField ModelGuardian_body = new ReflectorField(ModelGuardian.class, MR, 0);
	public static ReflectorField ModelGuardian_eye = new ReflectorField(ModelGuardian.class, MR, 1);
	public static ReflectorField ModelGuardian_spines = new ReflectorField(ModelGuardian.class, MRS, 0);
	public static ReflectorField ModelGuardian_tail = new ReflectorField(ModelGuardian.class, MRS, 1);
	/**
	 * The widest group: indices 0 to 38 of ModelHorse's ModelRenderer fields.
	 */
	public static ReflectorFields ModelHorse_ModelRenderers = new ReflectorFields(ModelHorse.class, MR, 39);
	public static ReflectorField ModelMagmaCube_core = new ReflectorField(ModelMagmaCube.class, MR, 0);
	public static ReflectorField ModelMagmaCube_segments = new ReflectorField(ModelMagmaCube.class, MRS, 0);
	public static ReflectorFields ModelRabbit_renderers = new ReflectorFields(ModelRabbit.class, MR, 12);
	public static ReflectorField ModelSilverfish_bodyParts = new ReflectorField(ModelSilverfish.class, MRS, 0);
	public static ReflectorField ModelSilverfish_wingParts = new ReflectorField(ModelSilverfish.class, MRS, 1);
	public static ReflectorFields ModelSlime_ModelRenderers = new ReflectorFields(ModelSlime.class, MR, 4);
	public static ReflectorField ModelSquid_body = new ReflectorField(ModelSquid.class, MR, 0);
	public static ReflectorField ModelSquid_tentacles = new ReflectorField(ModelSquid.class, MRS, 0);
	public static ReflectorField ModelWitch_mole = new ReflectorField(ModelWitch.class, MR, 0);
	public static ReflectorField ModelWitch_hat = new ReflectorField(ModelWitch.class, MR, 1);
	public static ReflectorField ModelWither_bodyParts = new ReflectorField(ModelWither.class, MRS, 0);
	public static ReflectorField ModelWither_heads = new ReflectorField(ModelWither.class, MRS, 1);
	/**
	 * Indices 6 and 7 are the seventh and eighth ModelRenderer fields of ModelWolf.
	 */
	public static ReflectorField ModelWolf_tail = new ReflectorField(ModelWolf.class, MR, 6);
	public static ReflectorField ModelWolf_mane = new ReflectorField(ModelWolf.class, MR, 7);
	/**
	 * The field type given is ModelBase, the base model class, not a concrete subclass of it.
	 */
	public static ReflectorField RenderBoat_modelBoat = new ReflectorField(RenderBoat.class, ModelBase.class, 0);
	public static ReflectorField RenderEnderCrystal_modelEnderCrystal = new ReflectorField(RenderEnderCrystal.class,
			ModelBase.class, 0);
	public static ReflectorField RenderLeashKnot_leashKnotModel = new ReflectorField(RenderLeashKnot.class,
			ModelLeashKnot.class, 0);
	public static ReflectorField RenderMinecart_modelMinecart = new ReflectorField(RenderMinecart.class,
			ModelBase.class, 0);
	public static ReflectorField RenderWitherSkull_model = new ReflectorField(RenderWitherSkull.class,
			ModelSkeletonHead.class, 0);
	public static ReflectorField TileEntityBannerRenderer_bannerModel = new ReflectorField(
			TileEntityBannerRenderer.class, ModelBanner.class, 0);
	public static ReflectorField TileEntityChestRenderer_simpleChest = new ReflectorField(
			TileEntityChestRenderer.class, ModelChest.class, 0);
	/**
	 * The two ModelChest fields of one class are told apart only by index: 0 for the first and 1
	 * for the second, in the order the locator finds them.
	 */
	public static ReflectorField TileEntityChestRenderer_largeChest = new ReflectorField(
			TileEntityChestRenderer.class, ModelChest.class, 1);
	public static ReflectorField TileEntityEnchantmentTableRenderer_modelBook = new ReflectorField(
			TileEntityEnchantmentTableRenderer.class, ModelBook.class, 0);
	public static ReflectorField TileEntityEnderChestRenderer_modelChest = new ReflectorField(
			TileEntityEnderChestRenderer.class, ModelChest.class, 0);
	public static ReflectorField TileEntitySignRenderer_model = new ReflectorField(TileEntitySignRenderer.class,
			ModelSign.class, 0);

	/** The value of the field in obj (null for a static one), or null when the field is missing. */
	public static Object getFieldValue(Object obj, ReflectorField refField) {
		// A null handle, such as ReflectorFields gives for an out-of-range index, is treated like
		// a missing field.
		Field field = refField == null ? null : refField.getTargetField();
		if (field == null) {
			return null;
		}
		try {
			// Any Throwable is printed and turned into null, for example the NullPointerException
			// from passing a null obj for an instance field. A caller therefore cannot tell a
			// failure from a stored null.
			return field.get(obj);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * refFields itself must be non-null; only the index is range-checked, by getReflectorField.
	 */
	public static Object getFieldValue(Object obj, ReflectorFields refFields, int index) {
		return getFieldValue(obj, refFields.getReflectorField(index));
	}

	/** Whether the value was set. */
	public static boolean setFieldValue(Object obj, ReflectorField refField, Object value) {
		// refField must be non-null here; unlike getFieldValue, this method does not check it.
		Field field = refField.getTargetField();
		if (field == null) {
			return false;
		}
		try {
			// A value of the wrong type makes field.set throw IllegalArgumentException; it is
			// printed and false is returned.
			field.set(obj, value);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	/** One field, looked up at its first use. */
	public static class ReflectorField {
		private final IFieldLocator fieldLocator;
		/**
		 * Marks that the lookup has run, so a field that was not found (null targetField) is not
		 * searched for again.
		 */
		private boolean checked;
		private Field targetField;

		public ReflectorField(Class cls, Class fieldType, int index) {
			// A ReflectorClass built from a Class object needs no lookup by name and does not
			// register with ReflectorResolver.
			this.fieldLocator = new FieldLocatorType(new ReflectorClass(cls), fieldType, index);
		}

		public Field getTargetField() {
			// The first call does the lookup; later calls return the cached Field, or the cached
			// null.
			if (!this.checked) {
				this.checked = true;
				this.targetField = this.fieldLocator.getField();
			}
			return this.targetField;
		}

		/**
		 * Triggers the lookup on first use, like any getTargetField call.
		 */
		public boolean exists() {
			return this.getTargetField() != null;
		}
	}

	/** The first count declared fields of one type in a class, by index. */
	public static class ReflectorFields {
		private final ReflectorField[] reflectorFields;

		/**
		 * count sets the number of handles: 0 gives none, so every index returns null, while a
		 * negative count throws NegativeArraySizeException.
		 */
		public ReflectorFields(Class cls, Class fieldType, int count) {
			this.reflectorFields = new ReflectorField[count];
			for (int i = 0; i < count; ++i) {
				this.reflectorFields[i] = new ReflectorField(cls, fieldType, i);
			}
		}

		/** Null when the index is out of range. */
		public ReflectorField getReflectorField(int index) {
			// Accepts 0 to length - 1; e.g. with count 12, indices -1 and 12 both give null.
			return index >= 0 && index < this.reflectorFields.length ? this.reflectorFields[index] : null;
		}
	}
}
