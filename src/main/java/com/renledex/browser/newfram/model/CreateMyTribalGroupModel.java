package com.renledex.browser.newfram.model;

/**
 * Reply of app/v2/group/creategroup: code, message and the result flag, as for joining a group.
 */
public class CreateMyTribalGroupModel extends EnterGroupModel {
}
