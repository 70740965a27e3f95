package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The systems known to the product, by kind, in the order they were added.
 */
public class PhysicalSystemRegistryFactory {

	/**
	 * The kind of the local system, the one this machine stands for.
	 */
	public static final int LOCAL = 1;

	private static final PhysicalSystemRegistryFactory singleton = new PhysicalSystemRegistryFactory();

	private final Map<Integer, List<IOSImage>> systems = new HashMap<Integer, List<IOSImage>>();

	public static PhysicalSystemRegistryFactory getSingleton() {
		return singleton;
	}

	public synchronized void addSystem(IOSImage system, int kind) {
		systems.computeIfAbsent(kind, k -> new ArrayList<IOSImage>()).add(system);
	}

	public synchronized Object[] getSystems(int kind) {
		return systems.getOrDefault(kind, new ArrayList<IOSImage>()).toArray();
	}
}
