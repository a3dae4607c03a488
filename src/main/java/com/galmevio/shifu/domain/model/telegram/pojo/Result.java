package com.galmevio.shifu.domain.model.telegram.pojo;

/**
 * The answer of a Telegram sendMessage or a Poster bonus change; the app reads nothing from it.
 */
public class Result {
}
