package com.garnorio.lionbarsdk.net;

import java.util.LinkedHashMap;

/**
 * 请求参数，按加入的顺序发送；空键的值作为请求体原样发送
 */
public class EasyRequestParameters extends LinkedHashMap<String, String> {
}
