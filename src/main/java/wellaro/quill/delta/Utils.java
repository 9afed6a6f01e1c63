package wellaro.quill.delta;

import wellaro.quill.attribute.Attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Utils class
 */
final public class Utils {
	/**
	 * Throwing here also blocks instantiation through reflection, not only through normal calls.
	 */
	private Utils() {
		throw new Error("Cannot instantiate Utils class");
	}

	/**
	 * Compose original list of attributes with passed attributes
	 *
	 * @param original original array
	 * @param attributes composed with
	 * @param keepNull keep attributes with null value
	 * @return composed list of attributes
	 */
	public static List<Attribute> compose(List<Attribute> original, List<Attribute> attributes, boolean keepNull) {
		Map<String, Attribute> originalMap = new HashMap<>();
		Map<String, Attribute> attributesMap = new HashMap<>();

		// Cache original attributes to lookup faster
		if (original != null) {
			for (Attribute a : original) {
				originalMap.put(a.getName(), a);
			}
		}

		// Cache attributes-to-compose to lookup faster
		if (attributes != null) {
			for (Attribute a : attributes) {
				attributesMap.put(a.getName(), a);
			}
		}

		Map<String, Attribute> resultMap = new HashMap<>();

		// Attribute values from newer attributes overrides older
		for (Map.Entry<String, Attribute> entry : attributesMap.entrySet()) {
			// A skipped null still shadows the original below. So with keepNull false, a null
			// value removes the attribute: {bold:true} composed with {bold:null} gives null.
			if (!keepNull && entry.getValue().getValue() == null) {
				continue;
			}

			resultMap.put(entry.getKey(), entry.getValue());
		}

		// Copy values of original attributes if they are missing in attributes-to-compose
		for (Map.Entry<String, Attribute> entry : originalMap.entrySet()) {
			if (attributesMap.get(entry.getKey()) == null) {
				resultMap.put(entry.getKey(), entry.getValue());
			}
		}

		return resultMap.isEmpty() ? null : new ArrayList<>(resultMap.values());
	}

	/**
	 * Diff between old and new attribute set
	 *
	 * @param a original attributes
	 * @param b attributes to diff
	 * @return diff attributes
	 */
	public static List<Attribute> diff(List<Attribute> a, List<Attribute> b) {
		Map<String, Attribute> map1 = new HashMap<>();
		Map<String, Attribute> map2 = new HashMap<>();

		// Cache original attributes to lookup faster
		if (a != null) {
			for (Attribute i : a) {
				map1.put(i.getName(), i);
			}
		}

		// Cache other attributes to lookup faster
		if (b != null) {
			for (Attribute i : b) {
				map2.put(i.getName(), i);
			}
		}

		Set<String> names = new HashSet<>(map1.keySet());
		names.addAll(map2.keySet());

		List<Attribute> diff = new ArrayList<>();
		for (String name : names) {
			Attribute v1 = map1.get(name);
			Attribute v2 = map2.get(name);

			if (!Objects.equals(v1, v2)) {
				// When attribute is missing in the other set, mark it as removed with a null value
				if (v2 == null) {
					// The removal marker is built on a clone, so the caller's attribute keeps its
					// value.
					v2 = v1
						.clone()
						.setValue(null);
				}

				diff.add(v2);
			}
		}

		return diff.isEmpty() ? null : diff;
	}

	/**
	 * Transform attributes from other attribute set
	 *
	 * @param a original attributes
	 * @param b other attributes after original
	 * @param priority applied or not applied second attributes on first
	 * @return transformed attributes
	 */
	public static List<Attribute> transform(List<Attribute> a, List<Attribute> b, boolean priority) {
		// With either side null, or without priority, b passes through unchanged.
		if (a == null || b == null) {
			return b;
		}

		if (!priority) {
			return b;
		}

		Map<String, Attribute> map1 = new HashMap<>();
		Map<String, Attribute> map2 = new HashMap<>();

		for (Attribute i : a) {
			map1.put(i.getName(), i);
		}

		for (Attribute i : b) {
			map2.put(i.getName(), i);
		}

		List<Attribute> transform = new ArrayList<>();

		// With priority, names already set by a win: a={bold}, b={bold,italic} gives [italic].
		for (Map.Entry<String, Attribute> entry : map2.entrySet()) {
			if (!map1.containsKey(entry.getKey())) {
				transform.add(entry.getValue());
			}
		}

		return transform.isEmpty() ? null : transform;
	}
}
