package com.prividor.schoolrunning.http;

import java.util.List;

/**
 * An answer whose payload is a plain list.
 */
public class ResultList<T> extends Result<List<T>> {
}
