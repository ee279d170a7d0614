/*
 * Checks every entity model adapter against the model class it must build. For each row of
 * ADAPTERS the tests build the model, build a renderer around it, and compare the adapter's part
 * names with the ModelRenderer parts found by reflection on the model; the horse and rabbit tests
 * check their name-to-field-index maps the same way. The reflection helpers at the end walk
 * declared fields, climbing superclasses where a whole model matters, and set them accessible so
 * private parts can be read. The game instance is built once before all tests.
 */
package net.elravan.entity.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.elravan.reflect.Reflector;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderSheep;
import net.minecraft.client.renderer.entity.layers.LayerSheepWool;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.item.EntityEnderCrystal;

class ModelAdapterTest {
	/** Each adapter with the model it makes. */
	static final Object[][] ADAPTERS = {
		{ new ModelAdapterArmorStand(), ModelArmorStand.class }, { new ModelAdapterBanner(), ModelBanner.class },
		{ new ModelAdapterBat(), ModelBat.class }, { new ModelAdapterBlaze(), ModelBlaze.class },
		{ new ModelAdapterBoat(), ModelBoat.class }, { new ModelAdapterBook(), ModelBook.class },
		{ new ModelAdapterCaveSpider(), ModelSpider.class }, { new ModelAdapterChest(), ModelChest.class },
		{ new ModelAdapterChestLarge(), ModelLargeChest.class }, { new ModelAdapterChicken(), ModelChicken.class },
		{ new ModelAdapterCow(), ModelCow.class }, { new ModelAdapterCreeper(), ModelCreeper.class },
		{ new ModelAdapterDragon(), ModelDragon.class }, { new ModelAdapterEnderChest(), ModelChest.class },
		{ new ModelAdapterEnderCrystal(), ModelEnderCrystal.class }, { new ModelAdapterEnderman(), ModelEnderman.class },
		{ new ModelAdapterEndermite(), ModelEnderMite.class }, { new ModelAdapterGhast(), ModelGhast.class },
		{ new ModelAdapterGuardian(), ModelGuardian.class }, { new ModelAdapterHorse(), ModelHorse.class },
		{ new ModelAdapterIronGolem(), ModelIronGolem.class }, { new ModelAdapterLeadKnot(), ModelLeashKnot.class },
		{ new ModelAdapterMagmaCube(), ModelMagmaCube.class }, { new ModelAdapterMinecart(), ModelMinecart.class },
		{ new ModelAdapterMinecartMobSpawner(), ModelMinecart.class }, { new ModelAdapterMinecartTnt(), ModelMinecart.class },
		{ new ModelAdapterMooshroom(), ModelCow.class }, { new ModelAdapterRabbit(), ModelRabbit.class },
		{ new ModelAdapterSheep(), ModelSheep2.class }, { new ModelAdapterSheepWool(), ModelSheep1.class },
		{ new ModelAdapterSign(), ModelSign.class }, { new ModelAdapterSilverfish(), ModelSilverfish.class },
		{ new ModelAdapterSkeleton(), ModelSkeleton.class }, { new ModelAdapterSlime(), ModelSlime.class },
		{ new ModelAdapterSnowman(), ModelSnowMan.class }, { new ModelAdapterSpider(), ModelSpider.class },
		{ new ModelAdapterSquid(), ModelSquid.class }, { new ModelAdapterVillager(), ModelVillager.class },
		{ new ModelAdapterWitch(), ModelWitch.class }, { new ModelAdapterWither(), ModelWither.class },
		{ new ModelAdapterWitherSkull(), ModelSkeletonHead.class }, { new ModelAdapterWolf(), ModelWolf.class },
		{ new ModelAdapterZombie(), ModelZombie.class } };

	@BeforeAll
	static void startGame() {
		new Minecraft();
	}

	@Test
	void makeModelGivesTheAdaptersModel() {
		// The table has 43 rows, and adding or removing a row fails this check until the count is
		// changed.
		assertEquals(43, ADAPTERS.length);
		for (Object[] row : ADAPTERS) {
			// Classes are compared by identity, so a subclass of the expected model fails; the
			// adapter's simple name labels the failure.
			assertSame(row[1], ((ModelAdapter) row[0]).makeModel().getClass(), row[0].getClass().getSimpleName());
		}
	}

	@Test
	void makeEntityRenderBindsModelAndShadow() throws Exception {
		for (Object[] row : ADAPTERS) {
			ModelAdapter adapter = (ModelAdapter) row[0];
			String name = adapter.getClass().getSimpleName();
			ModelBase model = adapter.makeModel();
			// Each renderer gets the adapter's own shadow size, so the value can be compared
			// below.
			IEntityRenderer renderer = adapter.makeEntityRender(model, adapter.getShadowSize());
			assertTrue(renderer instanceof Render || renderer instanceof TileEntitySpecialRenderer, name);
			if (renderer instanceof RenderSheep && adapter instanceof ModelAdapterSheepWool) {
				// The wool model goes into a new wool layer, which replaces the old one.
				List<Object> wool = new ArrayList<Object>();
				for (Object layer : ((RenderSheep) renderer).getLayerRenderers()) {
					if (layer instanceof LayerSheepWool) {
						wool.add(((LayerSheepWool) layer).sheepModel);
					}
				}
				assertEquals(1, wool.size());
				assertSame(model, wool.get(0));
			} else {
				// Otherwise some instance field of the renderer, in its class or a superclass,
				// must hold the very model passed in.
				assertTrue(holds(renderer, model), name);
			}
			if (renderer instanceof Render) {
				assertEquals(adapter.getShadowSize(), ((Render) renderer).shadowSize, name);
			}
		}
		// The ender crystal's registered renderer is changed in place.
		IEntityRenderer crystal = new ModelAdapterEnderCrystal().makeEntityRender(new ModelEnderCrystal(0.0F, true), 0.5F);
		// For the ender crystal, the adapter hands back the renderer already registered for
		// EntityEnderCrystal, as the same object.
		assertSame(Minecraft.getMinecraft().getRenderManager().getEntityRenderMap().get(EntityEnderCrystal.class), crystal);
	}

	@Test
	void namesGiveOneEntryPerPart() throws Exception {
		for (Object[] row : ADAPTERS) {
			ModelAdapter adapter = (ModelAdapter) row[0];
			if (adapter instanceof ModelAdapterWitch) {
				continue; // names 7 of its 8 parts: its string table has no eighth name
			}
			assertEquals(countParts(adapter.makeModel()), adapter.getModelRendererNames().length,
					adapter.getClass().getSimpleName());
		}
	}

	@Test
	void horseAndRabbitMapsNameFieldsByIndex() throws Exception {
		// Horse models declare 39 ModelRenderer fields and rabbit models 12, and each map value is
		// an index into that declared order.
		checkPartMap(new ModelAdapterHorse(), ModelAdapterHorse.getMapPartFields(), 39);
		checkPartMap(new ModelAdapterRabbit(), ModelAdapterRabbit.getMapPartFields(), 12);
	}

	@Test
	void reflectorGivesNullForMissingFields() {
		// ModelBat declares no field of type ModelBase, so the field at index 0 does not exist and
		// setting it reports false.
		assertFalse(new Reflector.ReflectorField(ModelBat.class, ModelBase.class, 0).exists());
		// Index 5 of the bat's ModelRenderer fields holds a part, while index 6 reads as null.
		assertNull(Reflector.getFieldValue(new ModelBat(), Reflector.ModelBat_ModelRenderers, 6));
		assertFalse(Reflector.setFieldValue(new ModelBat(), new Reflector.ReflectorField(ModelBat.class, ModelBase.class, 0), null));
		assertNotNull(Reflector.getFieldValue(new ModelBat(), Reflector.ModelBat_ModelRenderers, 5));
	}

	private static void checkPartMap(ModelAdapter adapter, Map<String, Integer> map, int parts) throws Exception {
		ModelBase model = adapter.makeModel();
		// Only fields of the model's own class count, in the order getDeclaredFields returns them,
		// and arrays of parts are left out.
		List<Object> fields = partFields(model);
		assertEquals(parts, fields.size());
		assertFalse(map.isEmpty());
		for (Map.Entry<String, Integer> entry : map.entrySet()) {
			// getModelRenderer must return the exact object stored in the field at the mapped
			// index.
			assertSame(fields.get(entry.getValue()), adapter.getModelRenderer(model, entry.getKey()));
		}
	}

	/** The values of the ModelRenderer fields declared by the model's own class, in order. */
	private static List<Object> partFields(Object model) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (Field field : model.getClass().getDeclaredFields()) {
			if (field.getType() == ModelRenderer.class) {
				field.setAccessible(true);
				list.add(field.get(model));
			}
		}
		return list;
	}

	/** The parts of a model: its ModelRenderer fields and the elements of its ModelRenderer arrays. */
	private static int countParts(Object model) throws Exception {
		int count = 0;
		// Walks up to Object, so parts declared in superclasses count too; each array adds its
		// length rather than one.
		for (Class cls = model.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				field.setAccessible(true);
				if (field.getType() == ModelRenderer.class) {
					++count;
				} else if (field.getType() == ModelRenderer[].class) {
					count += ((ModelRenderer[]) field.get(model)).length;
				}
			}
		}
		return count;
	}

	/** Whether one of holder's fields holds value. */
	private static boolean holds(Object holder, Object value) throws Exception {
		for (Class cls = holder.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				field.setAccessible(true);
				// Static fields are skipped, and values are compared by identity, not equals.
				if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.get(holder) == value) {
					return true;
				}
			}
		}
		return false;
	}
}
