/*
 * Carries no data; subscribers read the new totals from FileUtil.
 */
package com.minonix.iportal.events;

public class MsgFilesSelectEvent {
}
