package com.ibm.ftt.resources.core.physical;

/**
 * Runs commands on a system; see IOSImage implementations' getCommandObject.
 */
public interface IRemoteCommand {
}
