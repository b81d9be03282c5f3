package com.ql.lib.model;

import java.io.Serializable;

/**
 * Group info returned by getGroupInfo.
 */
public class GroupInfoData implements Serializable {
}
