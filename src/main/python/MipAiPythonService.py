"""The AI service of MipApp: turns the raw signals of a reader message into bitstreams."""
import re

SIGNALS = ("clock", "data1", "data2")


def bitstream(signal):
    """One character a sample: 1 above the midpoint of the signal's min and max, else 0."""
    samples = [float(s) for s in re.split(r"[,\s]+", signal or "") if s]
    if not samples:
        return ""
    middle = (min(samples) + max(samples)) / 2
    return "".join("1" if s > middle else "0" for s in samples)


def processMipMqttOutput(data, ingest):
    """Ingests a MipAiPythonOutput and a MipMqttInput for each reader message."""
    streams = {"mipbitstream_ai_" + s: bitstream(data.get("mipraw_signal_" + s)) for s in SIGNALS}
    output = {f: data.get(f) for f in ("mipcontext", "mipdate", "mipfrom", "mipid_tag", "mipreader")}
    ingest("MipAiPythonOutput", {**output, **streams})
    command = {f: data.get(f) for f in ("mipcontext", "mipdate", "mipreader")}
    ingest("MipMqttInput", {**command, "mipto": data.get("mipfrom"), "mipfrom": "MipAiPythonService", **streams})
